/*
 * Immutable record of one failed request; the trailing properties are other names for the same
 * constructor values.
 */
package com.meta.core.base

import com.alibaba.fastjson.JSONObject

/**
 * A failed request as view models report it. isRetryable is true only for server (ServiceException) errors.
 */
data class ErrorResult(
    val requestUrl: String,
    val isShowError: Boolean,
    val message: String?,
    val isRetryable: Boolean,
    val exception: Throwable,
    val code: Int = 0,
    val statusCode: Int = -1,
    val extJson: JSONObject? = null
) {
    /**
     * errorMsg, errorCode, httpStatus and extraData read message, code, statusCode and extJson;
     * when left to their defaults, code is 0 and statusCode is -1.
     */
    val errorMsg: String? get() = message
    val errorCode: Int get() = code
    val httpStatus: Int get() = statusCode
    val extraData: JSONObject? get() = extJson
}
