/*
 * Submits a reply to a comment in the background and reports the outcome through an optional
 * callback. A GlobalScope coroutine collects submitCommentReplyFlow on Dispatchers.IO and turns a
 * non-normal Res into a ServiceException. onCompletion only logs, catch turns failures into
 * onError, and the final collect delivers results to onResult. Both callback paths are posted to
 * Dispatchers.Main, and because the work runs on GlobalScope it is not tied to any caller's
 * lifecycle.
 */
package com.meta.common.comment.network

import android.util.Log
import com.meta.common.entity.comment.SubmitComment
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.log.MetaLog
import com.meta.core.network.ServiceException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object SubmitCommentReplyRequest {

    /**
     * All arguments, nulls included, are passed through unchanged, and the call returns at once,
     * before the request finishes.
     */
    fun requestPostSubmitCommentReplyData(
        commentId: Long?,
        replyId: Long?,
        content: String?,
        atUids: String?,
        callback: OnResultAndErrorCallback<SubmitComment>? = null
    ) {
        GlobalScope.launch {
            // Emits the submitted reply, or throws a ServiceException when the server reports an error
            flow {
                submitCommentReplyFlow(
                    commentId = commentId,
                    replyId = replyId,
                    content = content,
                    atUids = atUids
                ).collect { res: Res<SubmitComment> ->
                    if (res.normalCode()) {
                        // A null data is still emitted, so onResult can receive null on success.
                        emit(res.data)
                    } else {
                        // Throwing here stops collection of the upstream flow, so no result after
                        // the first error is delivered.
                        throw ServiceException(res.code, res.msg)
                    }
                }
            }.flowOn(context = Dispatchers.IO).onEach { submitComment: SubmitComment? ->
                Log.d("Flow", "emit : ${submitComment?.id}, on ${Thread.currentThread().name}")
            }.onCompletion { throwable: Throwable? ->
                if (throwable == null) {
                    // onCompletion runs before catch, so on failure it sees the same throwable
                    // that catch then reports; both branches here only log.
                    GlobalScope.launch(Dispatchers.Main) {
                        MetaLog.instance.ignore("commentFlow onCompletion")
                    }
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        MetaLog.instance.ignore("报错")
                    }
                }
            }.catch { throwable: Throwable ->
                GlobalScope.launch(Dispatchers.Main) {
                    // A server error keeps its own code; a null msg is reported as an empty
                    // message.
                    if (throwable is ServiceException) {
                        callback?.onError(throwable.code, throwable.msg ?: "")
                    } else {
                        // Any other failure is reported as HTTP 400, with an empty message when
                        // the throwable has none.
                        callback?.onError(HttpURLConnection.HTTP_BAD_REQUEST, throwable.message ?: "")
                    }
                    MetaLog.instance.ignore("报错 ${throwable.message}")
                }
            }.collect { submitComment: SubmitComment? ->
                GlobalScope.launch(Dispatchers.Main) {
                    Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                    // This is posted separately to Main, so it runs after collect has already
                    // moved on.
                    callback?.onResult(submitComment)
                }
            }
        }
    }
}
