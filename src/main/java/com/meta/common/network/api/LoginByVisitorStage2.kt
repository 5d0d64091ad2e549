/*
 * Start hook called through onStart; it emits nothing and returns its receiver.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UserEntity>.loginByVisitorStage2()
= apply { }
