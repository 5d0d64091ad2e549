/*
 * Implements FlowCollector by passing each emitted LoginTypeShowPosEntity to the callback's
 * onResult and logging the thread. The callback may be null, in which case results are dropped.
 */
package com.meta.common.network.api

import android.util.Log
import com.meta.common.entity.LoginTypeShowPosEntity
import com.meta.core.callback.OnResultAndErrorCallback
import kotlinx.coroutines.flow.FlowCollector

internal class LoginWayConfigCollector(
    private val callback: OnResultAndErrorCallback<LoginTypeShowPosEntity>?
): FlowCollector<LoginTypeShowPosEntity> {
    /**
     * This is called in the collecting coroutine's context, not on IO, because flowOn only shifts
     * upstream work.
     */
    override suspend fun emit(value: LoginTypeShowPosEntity) {
        Log.d("Flow", "Collect on ${Thread.currentThread().name}")
        callback?.onResult(value)
    }
}
