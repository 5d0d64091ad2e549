/*
 * Reports a failed phone login to the optional callback and, when the failure is not a
 * ServiceException, also reports a network exception trace.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.UserEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.core.callback.OnResultAndErrorExtJsonCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UserEntity>.onLoginByPhoneError(
    cause: Throwable, callback: OnResultAndErrorExtJsonCallback<UserEntity>?
) {
    // A ServiceException forwards its own code, message and extra JSON; if msg is null, the
    // callback is not called.
    if (cause is ServiceException) {
        cause.msg?.let {
            callback?.onError(cause.code, it, cause.extJson)
        }
    } else {
        // Other failures send code 505 with a converted message and an empty JSONObject, but only
        // when the exception has a message.
        cause.message?.let {
            callback?.onError(
                505,
                NetCodeConverter.convertMessage(505, cause.message),
                JSONObject()
            )
        }
        // The trace is sent only when there is a current activity to use as context.
        ActivityManager.getInstance().currentActivity?.let {
            TraceGlobalManager.getInstance().reportNetworkException(
                context = it,
                page = "requestNetApi reqLoginByPhone",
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
