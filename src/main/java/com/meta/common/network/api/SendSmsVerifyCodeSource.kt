/*
 * Sends an SMS verification code for a phone number and area code. It emits the response only when
 * that response is non-null.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import com.meta.common.network.api.global.GlobalApiLoad
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发送短信验证码
 * @param phoneNum phone
 * @param areaCode areaCode
 */
suspend fun FlowCollector<JSONObject?>.sendSmsVerifyCodeSource(
    phoneNum: String,
    areaCode: String
) {
    val jsonObject = GlobalApiLoad.getInstance().sendSmsVerifyCode(phoneNum, areaCode)
    jsonObject?.let {
        emit(it)
    }
}
