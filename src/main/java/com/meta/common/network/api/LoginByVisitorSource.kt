/*
 * Emits the GlobalApiLoad visitor-login result into the collector. A null result completes the
 * flow without any callback.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import com.meta.common.network.api.global.GlobalApiLoad
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UserEntity>.loginByVisitorSource()
= apply {
    GlobalApiLoad.getInstance().loginByVisitor()?.let { emit(it) }
}
