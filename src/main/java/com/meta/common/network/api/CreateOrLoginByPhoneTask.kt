/*
 * Runs the phone create-or-login request as a one-shot flow. The GlobalApiLoad call executes on
 * Dispatchers.IO. A result goes to CreateOrLoginByPhoneCollector, and a thrown error goes to
 * CreateOrLoginByPhoneErrorHandler.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import com.meta.common.network.api.global.GlobalApiLoad
import com.meta.core.callback.OnResultAndErrorExtJsonCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class CreateOrLoginByPhoneTask(
    val areaCode: String,
    val phone: String,
    val smsCode: String,
    private val callback: OnResultAndErrorExtJsonCallback<UserEntity>?
) {
    suspend fun run() {
        return flow<UserEntity> {
            // A null response emits nothing, so neither callback method fires.
            GlobalApiLoad.getInstance().loginOrCreateByPhone(areaCode, phone, smsCode)?.let { emit(it) }
        }.flowOn(Dispatchers.IO)
            .onStart { }
            .onCompletion { }
            .catch { e -> CreateOrLoginByPhoneErrorHandler(callback)(this, e) }.collect(CreateOrLoginByPhoneCollector(callback))
    }
}
