package com.meta.common.network.api

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Singleton entry point for requests made outside a page context; results come back through
 * callbacks instead of suspend returns.
 */
object GlobalApiRequest {

    internal fun sendSMSVerifyCode(
        phoneNum: String,
        areaCode: String,
        callback: OnResultAndErrorCallback<JSONObject?>?
    ) {
        // Runs on the main dispatcher so callbacks fire on the UI thread; the request itself is
        // moved to IO by flowOn below.
        GlobalScope.launch(Dispatchers.Main) {
            flow {
                emit(sendSMSVerifyCodeRequest(phoneNum, areaCode))
            }.flowOn(Dispatchers.IO)
                .onStart { }
                .onCompletion { }
                .catch { throwable: Throwable ->
                    // 业务异常
                    if (throwable is ServiceException) {
                        // A service error whose msg is null reaches no callback at all, so callers
                        // must not rely on onError always firing.
                        throwable.msg?.let { callback?.onError(throwable.code, it) }
                    } else {
                        // 其他异常
                        throwable.message?.let { callback?.onError(
                            505,
                            NetCodeConverter.getErrorMessage(505, throwable.message)
                        ) }
                        // 上报日志
                        ActivityManager.getInstance().currentActivity?.let { activity ->
                            val errCode = when (throwable) {
                                is SocketTimeoutException, is UnknownHostException -> {
                                    // Timeouts and unknown hosts are reported as 505, the same
                                    // code given to the callback; any other failure is traced as
                                    // -1.
                                    505
                                }
                                else -> -1
                            }
                            // Tracing needs a live activity; with no current activity the error
                            // goes unreported.
                            TraceGlobalManager.get().traceNetError(
                                activity, "requestNetApi sendSMSVerifyCode", errCode
                            )
                        }
                    }
                }
                .collect { result ->
                    Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                    // Runs only on success; a thrown error is handled in catch and never reaches
                    // this point.
                    callback?.onResult(result)
                }
        }
    }
}
