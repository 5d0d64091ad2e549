/*
 * Empty failure hook for SMS code requests that ignores the throwable.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<JSONObject?>.sendSmsVerifyCodeError(e: Throwable?) {
    //网络请求失败
}
