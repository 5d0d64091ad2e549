/*
 * Layout helpers for wrapped lists: one installs a grid span lookup that passes each position to a
 * callback, and the other stretches a staggered-grid cell across all columns.
 */
package com.meta.core.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Wrapper的工具类，方便字类调用
 */
object WrapperUtils {

    /**
     * 将[innerAdapter]绑定到RecyclerView,以便[innerAdapter]在最邻近添加HeaderView和FooterView时占用的列数。
     */
    fun attachToRecyclerView(innerAdapter: RecyclerView.Adapter<*>?, recyclerView: RecyclerView, callback: SpanSizeCallback) {
        // Only GridLayoutManager is handled; with any other layout manager, or none, the call
        // changes nothing.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val manager = layoutManager
            // The current lookup is kept and handed to the callback, so positions the callback
            // does not special-case can fall back to the old sizing.
            val spanSizeLookup = manager.spanSizeLookup
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return callback.getSpanSize(manager, spanSizeLookup, position)
                }
            }
            manager.spanCount = manager.spanCount
        }
    }

    /**
     * 填充整行
     */
    fun setFullSpan2(holder: RecyclerView.ViewHolder) {
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    interface SpanSizeCallback {
        fun getSpanSize(layoutManager: GridLayoutManager?, oldLookup: GridLayoutManager.SpanSizeLookup?, position: Int): Int
    }
}
