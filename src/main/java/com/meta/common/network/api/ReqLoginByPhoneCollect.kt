/*
 * Runs a phone-number login as a cold flow: the fetch runs on the IO dispatcher, while start,
 * completion, error and result handling run in the caller's coroutine context.
 */
package com.meta.common.network.api

import android.util.Log
import com.meta.common.entity.UserEntity
import com.meta.core.callback.OnResultAndErrorExtJsonCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * [reqLoginByPhoneCollect] 手机号登录实现，抛给[Flow]进行操作实现
 */
suspend fun reqLoginByPhoneCollect(
    phoneNum: String,
    areaCode: String,
    smsCode: String,
    callback: OnResultAndErrorExtJsonCallback<UserEntity>?
) {
    // flowOn moves only the fetch above it onto IO; onCompletion sits before catch, so it also
    // receives the failure cause.
    flow { fetchLoginByPhone(phoneNum, areaCode, smsCode) }
        .flowOn(Dispatchers.IO)
        .onStart { onLoginByPhoneStart() }
        .onCompletion { onLoginByPhoneCompletion(it) }
        .catch { onLoginByPhoneError(it, callback) }
        .collect {
            Log.d("Flow", "Collect on ${Thread.currentThread().name}")
            // Runs once per emitted value, so nothing is delivered if the fetch emits nothing.
            callback?.onResult(it)
        }
}
