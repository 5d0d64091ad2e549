/*
 * Performs a GET of apiUrl through GlobalApiLoad on Dispatchers.IO as a one-shot flow. A result
 * goes to DoGetRequestCollector, and a thrown error goes to DoGetRequestErrorHandler. Both report
 * the separate url field, not apiUrl.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import com.meta.common.network.api.global.GlobalApiLoad
import com.meta.core.callback.OnCommonApiResultAndErrorExtCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class DoGetRequestTask(
    val apiUrl: String,
    private val callback: OnCommonApiResultAndErrorExtCallback<JSONObject>?,
    private val url:String
) {
    suspend fun run() {
        return flow<JSONObject> {
            // Only a non-null response is passed on
            val result = GlobalApiLoad.getInstance().doGetRequest(apiUrl)
            if (result != null) {
                emit(result)
            }
        }.flowOn(Dispatchers.IO)
            .onStart { }
            .onCompletion { }
            .catch { e -> DoGetRequestErrorHandler(callback, url)(this, e) }.collect(DoGetRequestCollector(callback, url))
    }
}
