/*
 * Passes each UserEntity that the login flow emits to the optional callback's onResult, after
 * logging the collecting thread's name.
 */
package com.meta.common.network.api

import android.util.Log
import com.meta.common.entity.UserEntity
import com.meta.core.callback.OnResultAndErrorExtJsonCallback
import kotlinx.coroutines.flow.FlowCollector

class CreateOrLoginByPhoneCollector(
    private val callback: OnResultAndErrorExtJsonCallback<UserEntity>?
) : FlowCollector<UserEntity> {
    override suspend fun emit(value: UserEntity) {
        Log.d("Flow", "Collect on ${Thread.currentThread().name}")
        callback?.onResult(value)
    }
}
