/*
 * Fallback provider that accepts every item and shows a fixed not-supported TextView, so data that
 * no other provider handles still gets a row.
 */
package com.meta.core.base.adapter

import android.view.ViewGroup
import android.widget.TextView

class DefaultProvider : IViewProvider<Any?> {

    override fun initExtend(extend: String?) {
        super.initExtend(extend)
    }

    /**
     * Returns true for any item, null included.
     */
    override fun isItemViewType(item: Any?): Boolean {
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val view = TextView(parent?.context)
        view.text = "暂不支持此 UI"
        return BaseViewHolder(null, view)
    }

    /**
     * Binding does nothing; the text is set once at creation.
     */
    override fun bindViewHolder(holder: BaseViewHolder?, data: Any?, position: Int, list: List<Any?>?, listener: IViewProviderListener<Any?>?) {
    }

    override fun bindPayloadsViewHolder(holder: BaseViewHolder?, data: Any?, position: Int, list: List<Any?>?, listener: IViewProviderListener<Any?>?, payloads: MutableList<Any>) {
    }
}
