/*
 * Adapts a Flow collector to the callback interface, forwarding each collected UserEntity to
 * onResult and logging the collecting thread.
 */
package com.meta.common.network.api

import android.util.Log
import com.meta.common.entity.UserEntity
import com.meta.core.callback.OnResultAndErrorCallback
import kotlinx.coroutines.flow.FlowCollector

internal class LoginByVisitorCollector(
    private val callback: OnResultAndErrorCallback<UserEntity>?
): FlowCollector<UserEntity> {
    /**
     * Runs downstream of flowOn, so it logs the caller's thread rather than the IO thread.
     */
    override suspend fun emit(value: UserEntity) {
        Log.d("Flow", "Collect on ${Thread.currentThread().name}")
        callback?.onResult(value)
    }
}
