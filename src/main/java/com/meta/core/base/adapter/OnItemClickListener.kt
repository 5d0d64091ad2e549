/*
 * Row click and long-click callbacks by view, holder and position; long-click returns whether the
 * event was consumed.
 */
package com.meta.core.base.adapter

import android.view.View

interface OnItemClickListener {

    fun onItemClick(view: View?, holder: BaseViewHolder?, position: Int)

    fun onItemLongClick(view: View?, holder: BaseViewHolder?, position: Int): Boolean
}
