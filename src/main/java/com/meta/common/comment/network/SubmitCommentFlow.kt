/*
 * Submits a comment through the comment API, sending a null objectId as an empty string, and emits
 * the result unless it is null.
 */
package com.meta.common.comment.network

import com.meta.common.comment.network.service.api.CommentApiLoad
import com.meta.common.entity.comment.SubmitComment
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<SubmitComment>.emitSubmitComment(
    objectId: String?,
    content: String,
    atUids: String,
) {
    val comment = CommentApiLoad.getInstance().submitComment(objectId.orEmpty(), content, atUids)
    if (comment != null) {
        emit(comment)
    }
}
