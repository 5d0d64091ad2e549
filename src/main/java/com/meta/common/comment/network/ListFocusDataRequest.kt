/*
 * Requests a list of UserEntity items from CommentApiLoad.listFocus using the constructor's size
 * and reports the outcome through the callback on the main thread. run builds a single-value flow
 * whose API call runs on Dispatchers.IO. A non-null response is emitted and delivered through
 * onResult, and a thrown error is turned into an onError call. Both callback paths are launched in
 * GlobalScope on Dispatchers.Main, so they can fire after run has returned.
 */
package com.meta.common.comment.network

import com.meta.common.comment.network.service.api.CommentApiLoad
import com.meta.common.entity.BaseListEntity
import com.meta.common.entity.UserEntity
import com.meta.core.callback.OnResultAndErrorCallback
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

class ListFocusDataRequest(
    private val size: Int,
    private val callback: OnResultAndErrorCallback<BaseListEntity<UserEntity>>
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() {
        flow {
            // The page argument is fixed at 1 and only size varies, so repeated run calls ask for
            // the same page.
            val result = CommentApiLoad.getInstance().listFocus("", 1, size)
            // A null response emits nothing, so neither onResult nor onError is called and the
            // caller gets no signal.
            result?.let {
                emit(result)
            }
        }
            .flowOn(Dispatchers.IO) // 上游操作在IO线程
            .onStart { }
            .onCompletion { }
            .catch {
                GlobalScope.launch(Dispatchers.Main) {
                    when (it) {
                        is ServiceException -> {
                            // A ServiceException keeps its own code; if msg is null, no error is
                            // reported at all.
                            it.msg?.let { msg -> callback.onError(it.code, msg) }
                        }
                        else -> {
                            // Any other throwable is mapped to code 400, e.g. an IOException with
                            // message "timeout" becomes onError(400, "timeout"); a null message is
                            // dropped silently.
                            it.message?.let { msg -> callback.onError(400, msg) }
                        }
                    }
                }
            }
            .collect { // 收集结果
                // Delivery is posted to the main thread instead of running inline, so onResult can
                // run after run has returned.
                GlobalScope.launch(Dispatchers.Main) {
                    callback.onResult(it)
                }
            }
    }
}
