package com.meta.core.base.callback

/**
 * 动作超时监听
 */
interface OnActionTimeoutCallBack {

    /**
     * 超时回调
     */
    fun onActionTimeout()
}
