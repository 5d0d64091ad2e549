package com.meta.core.callback;

/**
 * 返回结果+错误回调
 */

public interface OnResultAndErrorCallback<T> extends OnCallbackResult<T> {

    /**
     * @param errorCode 异常码
     * @param errorMsg  异常信息
     */
    void onError(int errorCode, String errorMsg);

}
