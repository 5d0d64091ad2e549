/*
 * A Retrofit converter pair built on fastjson. Responses unwrap the envelope or fail with
 * ServiceException, and requests are serialised whole as JSON.
 */
package com.meta.core.network.api.converter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.meta.core.network.ServiceException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * fastjson converter for the app API envelope {"errInfo":{"code","message"},"data"}: code 0 gives
 * data as the declared type; any other code throws ServiceException(code, message, 200, data).
 * A body without errInfo is read whole as the declared type.
 */
class FastJsonConverterFactory private constructor() : Converter.Factory() {

    companion object {
        const val SUCCESS_CODE = 0

        /**
         * The private constructor leaves create as the only way to obtain an instance.
         */
        @JvmStatic
        fun create(): FastJsonConverterFactory = FastJsonConverterFactory()
    }

    /**
     * Returns a converter for every type. Retrofit takes the first non-null answer, so once this
     * factory is registered, later factories are never consulted for response bodies.
     */
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
        body.use {
            // use closes the body even when parsing fails or ServiceException is thrown.
            val text = it.string()
            // Arrays and primitives aren't JSONObject, so as? turns them into null and the whole
            // text is parsed as the declared type.
            val json = JSON.parse(text) as? JSONObject
            if (json == null || !json.containsKey("errInfo")) {
                JSON.parseObject<Any>(text, type)
            } else {
                val err = json.getJSONObject("errInfo")
                // A null errInfo or a missing code counts as success, since fastjson's getIntValue
                // returns 0 for an absent key.
                val code = err?.getIntValue("code") ?: SUCCESS_CODE
                val data = json.get("data")
                if (code != SUCCESS_CODE) {
                    // Non-object data, such as an array, is replaced by an empty JSONObject:
                    // errInfo code 5 with data [1] throws with code 5 and {}.
                    throw ServiceException(
                        code, err?.getString("message"), 200, data as? JSONObject ?: JSONObject()
                    )
                }
                when {
                    data == null -> null
                    // A JSONObject target takes object data as is and wraps anything else, so data
                    // 5 becomes {"data":5}. Other types round-trip the data through a JSON string
                    // so that fastjson binds it to the declared type.
                    type == JSONObject::class.java -> data as? JSONObject ?: JSONObject().fluentPut("data", data)
                    else -> JSON.parseObject<Any>(JSON.toJSONString(data), type)
                }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> = Converter<Any, RequestBody> {
        // Serialises any request object whole, with a UTF-8 JSON media type.
        JSON.toJSONString(it).toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
