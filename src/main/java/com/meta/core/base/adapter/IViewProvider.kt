package com.meta.core.base.adapter

import android.view.ViewGroup

/**
 * 通用解耦并行适配器
 * 解决问题：将不同布局及数据填充由不同的"提供者"来完成，各自模块解耦
 */
interface IViewProvider<T> {

    /**
     * 初始化各个 UI 之间特殊内容 - 如刷新数据获取是否显示
     */
    fun initExtend(extend: String? = null) {
    }

    /**
     * 判断[item]是否需要当前"提供者"显示ViewHolder
     */
    fun isItemViewType(item: T?): Boolean

    /**
     * 创建Holder, 设置初始化参数
     */
    fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder

    /**
     * 绑定ViewHolder数据
     */
    fun bindViewHolder(holder: BaseViewHolder?, data: T?, position: Int, list: List<T?>?, listener: IViewProviderListener<T>?)

    /**
     * 绑定ViewHolder数据 - 局部刷新
     * @param payloads : 局部刷新标识
     */
    fun bindPayloadsViewHolder(holder: BaseViewHolder?, data: T?, position: Int, list: List<T?>?,
                               listener: IViewProviderListener<T>?, payloads: MutableList<Any>)
}
