/*
 * Performs a POST request with a parameter map through GlobalApiLoad and reports the outcome to an
 * optional callback tagged with requestPath. The internal overload wraps the call in a cold flow,
 * and the private overload runs that flow's upstream on Dispatchers.IO. It turns any thrown
 * exception into an onError call and passes each emitted JSONObject to onResult.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import com.meta.common.network.api.global.GlobalApiLoad
import com.meta.core.callback.OnCommonApiResultAndErrorExtCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.UnknownHostException
import java.net.UnknownServiceException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException

internal suspend fun CoroutineScope.doPostRequestBody(
    apiUrl: String,
    params: HashMap<String, Any>,
    callback: OnCommonApiResultAndErrorExtCallback<JSONObject>?,
    requestPath: String
) {
    doPostRequestBody(flow {
        val api = GlobalApiLoad.getInstance().doBodyPostRequest(apiUrl,params)
        // A null response emits nothing, so the callback gets neither onResult nor onError.
        api?.let {
            emit(it)
        }
    }, callback, requestPath)
}


private suspend fun CoroutineScope.doPostRequestBody(
    flow: Flow<JSONObject>,
    callback: OnCommonApiResultAndErrorExtCallback<JSONObject>?,
    requestPath: String
) {
    // flowOn moves only the upstream request to IO; catch and collect, and so both callbacks, run
    // in the caller's coroutine context.
    flow.flowOn(Dispatchers.IO)
        .onStart { }
        .onCompletion { }
        .catch { exception ->
            when (exception) {
                is ServiceException -> {
                    // Each branch reports only when a message exists; a null message drops the
                    // error without any callback.
                    exception.msg?.let {
                        callback?.onError(requestPath, exception.code, it, exception.extJson)
                    }
                }
                is HttpException -> {
                    exception.message?.let {
                        // The reported code is the HTTP status, while the text is converted with
                        // the fixed code 505.
                        callback?.onError(requestPath, exception.code(), NetCodeConverter.convert(505, it), JSONObject())
                    }
                }
                is UnknownHostException, is UnknownServiceException -> {
                    exception.message?.let {
                        callback?.onError(requestPath, 505, NetCodeConverter.convert(505, it), JSONObject())
                    }
                }
                else -> {
                    exception.message?.let {
                        callback?.onError(requestPath, 505, NetCodeConverter.convert(505, it), JSONObject())
                    }
                }
            }
        }
        .collect {
            callback?.onResult(requestPath, it)
        }
}
