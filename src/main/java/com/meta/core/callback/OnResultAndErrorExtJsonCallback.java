/*
 * Adds an error path with code, message and a JSONObject of extras to the single-result callback.
 */
package com.meta.core.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * 返回结果+错误回调+JSON扩展
 */

public interface OnResultAndErrorExtJsonCallback<T> extends OnCallbackResult<T> {


    void onError(int errorCode, String errorMsg, JSONObject ext);

}
