/*
 * Empty start hook for SMS code requests that emits nothing.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<JSONObject?>.sendSmsVerifyCodeStart() {
    //网络请求开始
}
