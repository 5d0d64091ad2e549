/*
 * Maps a failure from the GET flow to the callback's onError, always tagged with the stored url. A
 * ServiceException keeps its code, msg and extra JSON. Every other throwable gets a message
 * converted with 505 and an empty JSONObject, and a null message sends nothing.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import com.meta.core.callback.OnCommonApiResultAndErrorExtCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.UnknownHostException
import java.net.UnknownServiceException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal class DoGetRequestErrorHandler(
    private val callback: OnCommonApiResultAndErrorExtCallback<JSONObject>?,
    private val url:String
) {
    suspend operator fun invoke(collector: FlowCollector<JSONObject>, e: Throwable) {
        when(e){
            is ServiceException -> {
                e.msg?.run {
                    callback?.onError(url, e.code, this, e.extJson)
                }
            }
            is HttpException -> {
                // The HTTP status is passed as the code (for example 404), while the message is
                // still converted with 505.
                e.message?.run {
                    callback?.onError(url, e.code(), NetCodeConverter.convertMessage(505, this), JSONObject())
                }
            }
            is UnknownHostException,
            is UnknownServiceException -> {
                e.message?.run {
                    callback?.onError(url, 505, NetCodeConverter.convertMessage(505, this), JSONObject())
                }
            }
            else -> {
                e.message?.run {
                    callback?.onError(url, 505, NetCodeConverter.convertMessage(505, this), JSONObject())
                }
            }
        }
    }
}
