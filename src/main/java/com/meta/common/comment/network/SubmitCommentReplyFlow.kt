/*
 * Builds a cold flow that, once collected, submits a reply through CommentApiLoad and emits its
 * result wrapped in Res.
 */
package com.meta.common.comment.network

import com.meta.common.comment.network.service.api.CommentApiLoad
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

fun submitCommentReplyFlow(commentId: Long?, replyId: Long?, content: String?, atUids: String?) =
    flow {
        CommentApiLoad.getInstance().submitCommentReply(
            commentId,
            replyId,
            content,
            atUids
        )?.let {
            // A null response emits nothing, so the flow completes empty.
            emit(Res(data = it))
        }
    }
        .onStart {

        }
        .onCompletion {

        }
