/*
 * Provider contract plus callbacks for holder attach, detach and recycle events.
 */
package com.meta.core.base.adapter

interface NewIViewProvider<T> : IViewProvider<T> {

    fun onViewAttachedToWindow(holder: BaseViewHolder)

    fun onViewDetachedFromWindow(holder: BaseViewHolder)

    fun onViewRecycled(holder: BaseViewHolder?)
}
