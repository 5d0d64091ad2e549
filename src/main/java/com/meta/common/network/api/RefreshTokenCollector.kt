/*
 * A FlowCollector that sends each emitted token to the callback's onResult and logs the collecting
 * thread's name under the tag Flow; with a null callback it only logs.
 */
package com.meta.common.network.api

import android.util.Log
import com.meta.common.entity.invite.TokenEntity
import com.meta.core.callback.OnResultAndErrorCallback
import kotlinx.coroutines.flow.FlowCollector

class RefreshTokenCollector(private val callback: OnResultAndErrorCallback<TokenEntity>?) :
    FlowCollector<TokenEntity> {
    override suspend fun emit(value: TokenEntity) {
        Log.d("Flow", "Collect on ${Thread.currentThread().name}")
        callback?.onResult(value)
    }
}
