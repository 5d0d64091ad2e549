/*
 * Turns a failed visitor-login flow into callback errors and trace reports. Service failures pass
 * their own code and message to the callback without tracing. Any other throwable is reported with
 * code 505 and a converted message. It is also sent to the trace manager, but only while a current
 * activity exists.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class LoginByVisitorErrorHandler(private val callback: OnResultAndErrorCallback<UserEntity>?) {
    fun onError(t: Throwable) {
        // The callback is skipped when the ServiceException has no msg.
        if (t is ServiceException) {
            t.msg?.apply {
                callback?.onError(t.code, this)
            }
        } else {
            // When the throwable has no message, the callback gets nothing, but the trace report
            // below still runs.
            t.message?.apply {
                callback?.onError(505, NetCodeConverter.getMsg(505, t.message))
            }
            ActivityManager.getInstance().currentActivity?.let {
                // Socket timeouts and unknown hosts are traced as 505, and every other throwable
                // as -1.
                TraceGlobalManager.getInstance().reportNetworkException(it, "requestNetApi loginByVisitor", if (t is SocketTimeoutException || t is UnknownHostException) 505 else -1)
            }
        }
    }
}
