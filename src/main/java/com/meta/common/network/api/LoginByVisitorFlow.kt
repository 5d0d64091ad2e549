/*
 * Runs the visitor login as a cold flow. The source runs on Dispatchers.IO and emits into
 * LoginByVisitorCollector. The stage hooks run around it, and LoginByVisitorErrorHandler handles
 * upstream failures.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import com.meta.core.callback.OnResultAndErrorCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class LoginByVisitorFlow(private val callback: OnResultAndErrorCallback<UserEntity>?) {

    suspend fun collectLoginByVisitor() {
        val loginByVisitorErrorHandler = LoginByVisitorErrorHandler(callback)
        // The catch comes after onCompletion, so stage3 first sees the throwable. The catch then
        // consumes upstream failures only; exceptions thrown by the collector's callback are not
        // caught.
        flow<UserEntity> { loginByVisitorSource() }
            .flowOn(Dispatchers.IO)
            .onStart { loginByVisitorStage2() }
            .onCompletion { loginByVisitorStage3(it) }
            .catch { t ->
                loginByVisitorErrorHandler.onError(t)
            }.collect(collector = LoginByVisitorCollector(callback = callback))
    }
}
