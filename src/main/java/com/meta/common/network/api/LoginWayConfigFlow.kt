/*
 * Collects getLoginWayConfigFlow with its upstream on Dispatchers.IO. The result goes to
 * LoginWayConfigCollector, and upstream exceptions are routed through LoginWayConfigErrorHandler.
 */
package com.meta.common.network.api

import com.meta.common.entity.LoginTypeShowPosEntity
import com.meta.core.callback.OnResultAndErrorCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class LoginWayConfigFlow(private val callback: OnResultAndErrorCallback<LoginTypeShowPosEntity>?) {

    suspend fun collectLoginWayConfig() {
        val loginWayConfigErrorHandler = LoginWayConfigErrorHandler(callback)
        // The onStart and onCompletion hooks are empty. The catch covers upstream failures only,
        // so errors thrown while the callback handles a result still propagate.
        getLoginWayConfigFlow()
            .flowOn(Dispatchers.IO)
            .onStart { }
            .onCompletion { }
            .catch { t ->
                loginWayConfigErrorHandler.onError(t)
            }.collect(collector = LoginWayConfigCollector(callback = callback))
    }
}
