/*
 * Collects key/value pairs in a HashMap through chained addParam calls. toRequestBody then
 * serializes the map with fastjson into a UTF-8 application/json OkHttp body, and a repeated key
 * keeps only its last value.
 */
package com.meta.core.network.request

import com.alibaba.fastjson.JSON
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap

/**
 * json 参数
 */
class RequestJsonBody {
    private val params = HashMap<String, Any>()

    fun toRequestBody(): RequestBody {
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val param = JSON.toJSONString(params)
        return param.toRequestBody(mediaType)
    }

    fun addParam(key: String, value: Any): RequestJsonBody {
        params[key] = value
        return this
    }
}
