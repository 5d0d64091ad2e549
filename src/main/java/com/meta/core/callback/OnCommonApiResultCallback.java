package com.meta.core.callback;

/**
 * 回调结果
 */

public interface OnCommonApiResultCallback<T> {

    /**
     * @param apiName API名称
     * @param t       返回的数据
     */
    void onResult(String apiName, T t);

}
