/*
 * Wraps GlobalApiLoad's login-way config call in a cold flow that runs only when collected and
 * emits the entity only when it is non-null.
 */
package com.meta.common.network.api

import com.meta.common.entity.LoginTypeShowPosEntity
import com.meta.common.network.api.global.GlobalApiLoad
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal fun getLoginWayConfigFlow(): Flow<LoginTypeShowPosEntity> {
    return flow {
        val loginWayConfig = GlobalApiLoad.getInstance().getLoginWayConfig()
        loginWayConfig?.let {
            emit(it)
        }
    }.onStart { }
        .onCompletion {  }
}
