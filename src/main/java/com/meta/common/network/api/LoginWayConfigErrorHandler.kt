/*
 * Maps login-way-config flow failures to callback errors. A ServiceException forwards its code and
 * msg, and only when msg is non-null. Any other throwable yields code 505 with a NetCodeConverter
 * message, provided it has a message. It is then reported to the trace manager against the current
 * activity, if one exists.
 */
package com.meta.common.network.api

import com.meta.common.entity.LoginTypeShowPosEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class LoginWayConfigErrorHandler(
    private val callback: OnResultAndErrorCallback<LoginTypeShowPosEntity>?
) {
    fun onError(t: Throwable) {
        if (t is ServiceException) {
            // A ServiceException is never traced, only forwarded.
            t.msg?.apply {
                callback?.onError(t.code, this)
            }
        } else {
            // A throwable with a null message skips the callback but still reaches tracing.
            t.message?.apply {
                callback?.onError(505, NetCodeConverter.getMsg(505, t.message))
            }
            ActivityManager.getInstance().currentActivity?.let {
                // The trace code is 505 for a SocketTimeoutException or an UnknownHostException,
                // and -1 otherwise.
                TraceGlobalManager.getInstance().reportNetworkException(it, "requestNetApi getLoginWayConfig", if (t is SocketTimeoutException || t is UnknownHostException) 505 else -1)
            }
        }
    }
}
