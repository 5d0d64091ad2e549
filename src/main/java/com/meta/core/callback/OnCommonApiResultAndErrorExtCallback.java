/*
 * Adds an error path with the API name, code, message and a fastjson JSONObject of extras to the
 * named-API result callback.
 */
package com.meta.core.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * 返回结果+错误回调+扩展
 */

public interface OnCommonApiResultAndErrorExtCallback<T> extends OnCommonApiResultCallback<T> {

    void onError(String apiName, int errorCode, String errorMsg, JSONObject ext);
}
