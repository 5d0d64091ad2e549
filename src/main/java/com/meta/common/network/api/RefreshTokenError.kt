/*
 * Reports a failed token refresh to the optional callback and, when the failure is not a
 * ServiceException, also reports a network exception trace.
 */
package com.meta.common.network.api

import com.meta.common.entity.invite.TokenEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<TokenEntity>.onRefreshTokenError(
    cause: Throwable, callback: OnResultAndErrorCallback<TokenEntity>?
) {
    // A ServiceException forwards its code and message; if msg is null, the callback is skipped.
    if (cause is ServiceException) {
        cause.msg?.let {
            callback?.onError(cause.code, it)
        }
    } else {
        // Other failures send code 505 with a converted message, but only when the exception has a
        // message.
        cause.message?.let {
            callback?.onError(505, NetCodeConverter.convertMessage(
                505, cause.message))
        }
        // The trace is skipped when there is no current activity to use as context.
        ActivityManager.getInstance().currentActivity?.let  {
            TraceGlobalManager.getInstance().reportNetworkException(
                context = it,
                page = "requestNetApi refreshToken",
                errorCode = when (cause) {
                    is SocketTimeoutException, is UnknownHostException -> {
                        // Timeouts and unknown hosts are reported as 505; any other failure is
                        // reported as -1.
                        505
                    }
                    else -> {
                        -1
                    }
                })
        }
    }
}
