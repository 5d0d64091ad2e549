/*
 * Routes a failure from the phone login flow to the callback's onError. A ServiceException keeps
 * its own code, message and extra JSON. Any other throwable is reported as 505, with a message
 * converted through NetCodeConverter and an empty JSONObject, and it is also traced against the
 * current activity.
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

internal class CreateOrLoginByPhoneErrorHandler(
    private val callback: OnResultAndErrorExtJsonCallback<UserEntity>?
) {
    suspend operator fun invoke(collector: FlowCollector<UserEntity>, e: Throwable) {
        when(e){
            is ServiceException -> {
                // A ServiceException whose msg is null produces no callback at all.
                e.msg?.run {
                    callback?.onError(e.code, this, e.extJson)
                }
            }
            else -> {
                // The trace below still runs when the message is null, but only if an activity is
                // current.
                e.message?.run {
                    callback?.onError(505, NetCodeConverter.convertMessage(505, this), JSONObject())
                }
                // Timeouts and unknown hosts are traced with 505, everything else with -1
                ActivityManager.getInstance().currentActivity?.let { activity ->
                    TraceGlobalManager.getInstance().reportNetworkException(
                        activity,
                        "requestNetApi createOrLoginByPhone",
                        when (e) {
                            is SocketTimeoutException, is UnknownHostException -> 505
                            else -> -1
                        }
                    )
                }
            }
        }
    }
}
