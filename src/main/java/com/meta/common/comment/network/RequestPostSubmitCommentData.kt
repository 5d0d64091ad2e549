/*
 * Submits a comment in the background and reports the outcome through the callback on the main
 * thread. A coroutine builds a flow whose body, emitSubmitComment, runs on the IO dispatcher. Each
 * value it emits goes to onResult, and catch turns any exception it throws into an onError call.
 */
package com.meta.common.comment.network

import android.util.Log
import com.meta.common.entity.comment.SubmitComment
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.log.MetaLog
import com.meta.core.network.ServiceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

fun requestPostSubmitCommentData(
    objectId: String?,
    content: String,
    atUids: String,
    callback: OnResultAndErrorCallback<SubmitComment>?
) {
    // The function returns at once, and all request work runs in this coroutine.
    GlobalScope.launch {
        val submitCommentRequestBlock: suspend FlowCollector<SubmitComment>.() -> Unit = { emitSubmitComment(objectId, content, atUids) }
        // flowOn only moves the upstream block to IO, so catch and collect stay on the launching
        // coroutine's default dispatcher.
        flow(submitCommentRequestBlock)
            .flowOn(Dispatchers.IO)
            .onStart {

            }
            .onCompletion {

            }
            .catch { e ->
                // Errors are reported to the callback on the main thread
                GlobalScope.launch(Dispatchers.Main) {
                    // A ServiceException keeps its own code; a null msg is reported as "".
                    if (e is ServiceException) {
                        callback?.onError(e.code, e.msg ?: "")
                    } else {
                        // Any other failure is reported with code 400, with an empty message when
                        // it has none.
                        callback?.onError(400, e.message ?: "")
                    }
                    MetaLog.instance.ignore("报错 " + e.message)
                }
            }
            .collect { comment ->
                Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                // Collect runs off the main thread, so each emitted comment gets its own Main
                // launch before it reaches the callback.
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onResult(comment)
                }
            }
    }
}
