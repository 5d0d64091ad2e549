/*
 * Completion hook that receives an optional cause; its body is empty.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UserEntity>.onLoginByPhoneCompletion(cause: Throwable?) {
}
