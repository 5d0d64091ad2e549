package com.meta.core.base.adapter

/**
 * Passes clicks from an item view back to the screen; clickType tells which part was touched.
 */
interface IViewProviderListener<T : Any?> {

    /**
     * 透传点击事件
     * @param clickType: 点击部位, 判断何种情况使用此事件
     * @param data: 参数
     */
    fun onViewClick(clickType: Int, data: T)

    /**
     * 透传长按事件
     * @param clickType: 点击部位, 判断何种情况使用此事件
     * @param data: 参数
     */
    fun onViewLongClick(clickType: Int, data: T): Boolean {
        // Default false leaves the long click unconsumed.
        return false
    }
}
