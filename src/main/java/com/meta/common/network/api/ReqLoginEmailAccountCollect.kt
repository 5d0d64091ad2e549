/*
 * Performs an email and password login as a flow and sends the outcome to the callback. A user
 * entity goes to onResult. A ServiceException with a message is passed on with its own code. Any
 * other failure is reported as code 505 and traced against the current activity.
 */
package com.meta.common.network.api

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.UserEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.common.network.api.global.GlobalApiLoad
import com.meta.core.callback.OnResultAndErrorExtJsonCallback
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
 * [reqLoginEmailAccountCollect] 邮箱登录实现，抛给[Flow]进行操作实现
 */
suspend fun reqLoginEmailAccountCollect(
    username: String,
    password: String,
    callback: OnResultAndErrorExtJsonCallback<UserEntity>?
) {
    flow {
        // A null login result emits nothing, so the flow completes with neither onResult nor
        // onError called.
        GlobalApiLoad.getInstance().loginByUserPwd(username, password)?.let { emit(it) }
    }.flowOn(Dispatchers.IO)
        .onStart {  }
        .onCompletion { }
        .catch { err ->
            when (err) {
                is ServiceException -> {
                    // A ServiceException without a message reaches neither callback method.
                    if (err.msg != null) {
                        callback?.onError(err.code, err.msg!!, err.extJson)
                    }
                }
                else -> {
                    // Non-service failures always reach the callback as code 505, but only when
                    // the exception has a message.
                    err.message?.let {
                        callback?.onError(
                            505,
                            NetCodeConverter.convertMessage(505, it),
                            JSONObject()
                        )
                    }
                    // The trace is sent only when an activity is current. Timeouts and unknown
                    // hosts are tagged 505, and any other exception, such as an IOException, is
                    // tagged -1.
                    ActivityManager.getInstance().currentActivity?.let {
                        TraceGlobalManager.getInstance().reportNetworkException(
                            it,
                            "requestNetApi reqLoginEmailAccount",
                            if(err is SocketTimeoutException || err is UnknownHostException) {
                                505
                            } else {
                                -1
                            }
                        )
                    }
                }
            }
        }
        .collect {
            Log.d("Flow", "Collect on ${Thread.currentThread().name}")
            callback?.onResult(it)
        }
}
