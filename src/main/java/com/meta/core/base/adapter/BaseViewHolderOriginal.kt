/*
 * Abstract holder over a data-binding root; subclasses render an item of type D and wire up the
 * click listener.
 */
package com.meta.core.base.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolderOriginal<D : Any?>(viewBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    abstract fun bind(data: D, clickListener: OnOriginalItemClickListener<D>)
}
