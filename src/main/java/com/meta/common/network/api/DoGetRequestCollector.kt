/*
 * Passes each JSONObject that the GET flow emits to the optional callback's onResult, together
 * with the url given at construction.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import com.meta.core.callback.OnCommonApiResultAndErrorExtCallback
import kotlinx.coroutines.flow.FlowCollector

class DoGetRequestCollector(
    private val callback: OnCommonApiResultAndErrorExtCallback<JSONObject>?,
    private val url: String
) : FlowCollector<JSONObject> {

    override suspend fun emit(value: JSONObject) {
        callback?.onResult(url, value)
    }
}
