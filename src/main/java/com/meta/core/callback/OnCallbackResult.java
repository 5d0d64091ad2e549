package com.meta.core.callback;

/**
 * Callback carrying only a successful result; no error path is declared here.
 */
public interface OnCallbackResult<T> {
    /**
     * @param data 返回的数据实体
     */
    void onResult(T data);
}
