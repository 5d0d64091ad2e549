/*
 * Item click callback reporting which part was clicked and the possibly-null item.
 */
package com.meta.core.base.adapter

interface OnOriginalItemClickListener<D> {

    fun onItemClick(clickType: Int, data: D?)
}
