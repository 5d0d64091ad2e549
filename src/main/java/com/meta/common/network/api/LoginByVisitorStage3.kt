/*
 * Completion hook that receives the failure or null; it does nothing with it.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UserEntity>.loginByVisitorStage3(throwable: Throwable?)
= apply { }
