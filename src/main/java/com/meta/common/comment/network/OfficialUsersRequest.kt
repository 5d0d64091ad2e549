/*
 * Loads OfficialUsers once from CommentApiLoad and hands it to an optional callback on the main
 * thread. run uses the same flow pipeline as the list request: the API call runs on
 * Dispatchers.IO, a non-null result is emitted, and the collector posts onResult to Main through
 * GlobalScope. Exceptions from the upstream call are caught, posted to Main as onError, and then
 * logged through MetaLog. Because callback is nullable, a null callback discards both outcomes.
 */
package com.meta.common.comment.network

import android.util.Log
import com.meta.common.comment.network.service.api.CommentApiLoad
import com.meta.common.entity.OfficialUsers
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.log.MetaLog
import com.meta.core.network.ServiceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class OfficialUsersRequest (
    private val callback: OnResultAndErrorCallback<OfficialUsers>?
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() {
        flow {
            val result =
                CommentApiLoad.getInstance().listOfficialUsers()
            // A null result ends the flow empty: no result, no error callback and no log line.
            result?.let {
                emit(result)
            }
        }.flowOn(Dispatchers.IO)
            .onStart { }
            .onCompletion {   }
            .catch {
                GlobalScope.launch(Dispatchers.Main) {
                    when(it) {
                        is ServiceException ->{
                            // The ServiceException code is forwarded unchanged; a null msg skips
                            // the callback but still reaches the log call below.
                            it.msg?.let { msg -> callback?.onError(it.code, msg) }
                        }
                        else ->{
                            // Every throwable other than ServiceException gets code 400, whatever
                            // its type.
                            val code = 400
                            it.message?.let { msg -> callback?.onError(code, msg) }
                        }
                    }
                    // Runs for every caught error, after the callback step on the main thread,
                    // even when no callback was invoked.
                    MetaLog.instance.ignore("报错 ${it.message}")
                }
            }
        .collect {
                GlobalScope.launch(Dispatchers.Main) {
                    // Logs the thread name at delivery time; with the Main dispatcher above, this
                    // shows the main thread.
                    Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                    callback?.onResult(it)
                }
            }

    }
}
