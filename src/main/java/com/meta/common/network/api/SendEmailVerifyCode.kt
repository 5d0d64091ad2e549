/*
 * Requests an email verification code and reports the outcome through the optional callback. The
 * request runs on the IO dispatcher, and the callback is invoked in the caller's context. A null
 * response emits nothing, so the callback then gets neither a result nor an error.
 */
package com.meta.common.network.api

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.common.network.api.global.GlobalApiLoad
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 获取邮箱验证码
 * @param email String
 */
suspend fun sendEmailVerifyCodeRequest(
    email: String, callback: OnResultAndErrorCallback<JSONObject>?
) {
    flow {
        val jsonObject = GlobalApiLoad.getInstance().sendEmailCode(email)
        jsonObject?.let {
            emit(it)
        }
    }.flowOn(
        Dispatchers.IO
    ).onStart {
    }.onCompletion {
    }.catch {
        // Server errors pass their own code through; when msg is null, the callback is skipped.
        if (it is ServiceException) {
            val errorCode = it.code
            val errorMsg = it.msg
            errorMsg?.let { eMsg ->
                callback?.onError(errorCode, eMsg)
            }
        } else {
            // Any other failure is reported as code 505. It is skipped when the exception has no
            // message.
            val errorMsg = it.message
            errorMsg?.let { msg ->
                callback?.onError(505, NetCodeConverter.convert(505, msg))
            }
            // A trace is sent only when a current activity exists. Timeouts and unknown hosts are
            // reported as 505, and other failures as -1.
            val currentActivity = ActivityManager.getInstance().currentActivity
            currentActivity?.let { activity ->
                TraceGlobalManager.getInstance().reportNetworkException(
                    activity,
                    "requestNetApi sendEmailVerifyCode",
                    if (it is SocketTimeoutException || it is UnknownHostException) 505 else -1
                )
            }
        }
    }.collect {
        Log.d(
            "Flow", "Collect on ${Thread.currentThread().name}"
        )
        // Exceptions thrown here are not caught by the catch above.
        callback?.onResult(it)
    }
}
