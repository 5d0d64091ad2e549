/*
 * Forwards each JSONObject the flow emits to onResult of the optional callback, logging the
 * collecting thread first; with a null callback, values are dropped.
 */
package com.meta.common.network.api

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.meta.core.callback.OnResultAndErrorCallback
import kotlinx.coroutines.flow.FlowCollector

class ResetEmailPwdCollector(private val callback: OnResultAndErrorCallback<JSONObject>?) :
    FlowCollector<JSONObject> {
    override suspend fun emit(value: JSONObject) {
        Log.d("Flow", "Collect on ${Thread.currentThread().name}")
        callback?.onResult(value)
    }
}
