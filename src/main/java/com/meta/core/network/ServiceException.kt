package com.meta.core.network

import com.alibaba.fastjson.JSONObject

/**
 * 服务异常，继承运行时异常
 */
class ServiceException(
    var code: Int,
    var msg: String?,
    var statusCode: Int = 0,
    var extJson: JSONObject = JSONObject()
) : RuntimeException()
