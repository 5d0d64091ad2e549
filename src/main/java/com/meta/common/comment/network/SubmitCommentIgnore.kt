/*
 * A no-op submit step that emits nothing, so its flow completes empty.
 */
package com.meta.common.comment.network

import com.meta.common.entity.comment.SubmitComment
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<SubmitComment>.ignoreSubmitComment(
) {
}
