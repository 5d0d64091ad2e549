/*
 * Builds a cold flow that requests a password reset for an email and turns failures into error
 * callbacks. Nothing runs until the flow is collected, for example by ResetEmailPwdCollector. The
 * onStart and onCompletion hooks then wrap the request. The catch step maps upstream exceptions to
 * onError codes and, for non-service errors, files a network trace report.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.common.network.api.global.GlobalApiLoad
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal fun resetEmailPwdFlow(email: String, callback: OnResultAndErrorCallback<JSONObject>?) = flow {
    resetEmailPwdSource(email)
}
    .onStart {
        resetEmailPwdStart()
    }
    .onCompletion {
        resetEmailPwdCompletion(it)
    }
    .catch { e ->
        resetEmailPwdCatch(e, callback)
    }

/**
 * A null response from resetEmailPwd emits nothing, so the flow completes without calling
 * onResult; a null email is sent as an empty string.
 */
internal suspend fun FlowCollector<JSONObject>.resetEmailPwdSource(email: String?) {
    val response = GlobalApiLoad.getInstance().resetEmailPwd(email.orEmpty())
    response?.let {
        emit(it)
    }
}

internal fun FlowCollector<JSONObject>.resetEmailPwdStart() {
}

internal fun FlowCollector<JSONObject>.resetEmailPwdCompletion(cause: Throwable?) {
}

internal fun FlowCollector<JSONObject>.resetEmailPwdCatch(e: Throwable, callback: OnResultAndErrorCallback<JSONObject>?) {
    when (e) {
        is ServiceException -> {
            if (e.msg != null) {
                callback?.onError(e.code, e.msg)
            }
        }

        else -> {
            // Non-service errors are reported with code 505 and a message from NetCodeConverter,
            // whatever the exception type.
            e.message?.let {
                callback?.onError(
                    505,
                    NetCodeConverter.convert(
                        505, e.message
                    )
                )
            }

            // 上报接口请求异常
            val topActivity = ActivityManager.getInstance().currentActivity
            if (topActivity != null) {
                // The trace is tied to the current top activity and is skipped when none is set;
                // timeouts and unknown hosts report 505, and other exceptions report -1.
                TraceGlobalManager.getInstance()
                    .reportNetworkException(
                        topActivity, "requestNetApi resetEmailPwd", when (e) {
                            is SocketTimeoutException -> 505
                            is UnknownHostException -> 505
                            else -> -1
                        }
                    )
            }
        }
    }
}
