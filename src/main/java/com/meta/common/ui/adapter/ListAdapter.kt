/*
 * Base RecyclerView adapter with one item row type per subclass, plus an optional placeholder row
 * when the list is empty. onCreateViewHolder inflates the item binding by reflection from the
 * subclass's second type argument, or the placeholder layout for any other view type.
 * onBindViewHolder then either fills in the placeholder or passes the item to the abstract
 * bindItem and forwards delayed clicks to the ClickCallBack. getItemCount, getItemViewType and the
 * grid span lookup all depend on isEmptyItem. setupGridLayout works before or after attachment: it
 * applies the grid manager at once or holds it until onAttachedToRecyclerView.
 */
package com.meta.common.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meta.common.R
import com.meta.common.databinding.LayoutEmptyDataBinding
import com.meta.core.setOnDelayedClickListener
import java.lang.reflect.ParameterizedType

/*数据适配，多布局方式*/
abstract class ListAdapter<B : Any, VB : ViewDataBinding>(
    var items: MutableList<B>, var listener: ClickCallBack<B, VB>?
) : RecyclerView.Adapter<ListAdapter<*, *>.ListViewHolder>() {

    /**
     * Set from the parent in each onCreateViewHolder call; createEmptyView reads it, so calling
     * that before any holder exists throws for an uninitialised lateinit.
     */
    lateinit var context: Context

    inner class ListViewHolder(itemView: View, val binding: ViewDataBinding?) :
        RecyclerView.ViewHolder(itemView)

    /**
     * When true and items is empty, getItemCount reports one row and position 0 becomes the
     * placeholder; when false an empty list shows nothing.
     */
    var showEmpty: Boolean = true

    var emptyText: String = ""

    //空view类型 0:默认布局高度，1：宽度占满、高度自适应
    var emptyType = 0

    @DrawableRes
    var emptyImageRes = R.drawable.ic_empty_img_draft_box

    /**
     * The image and text take effect at the next bind, but emptyType is read only in
     * onCreateViewHolder, so it affects only placeholder views created later.
     */
    open fun initEmptyView(
        emptyText: String, @DrawableRes imgRes: Int, emptyType: Int = 0
    ) {
        emptyImageRes = imgRes
        this.emptyText = emptyText
        this.emptyType = emptyType
    }

    /**
     * Keeps the caller's list itself rather than a copy, and addData later appends into that same
     * list.
     */
    fun updateData(data: MutableList<B>) {
        items = data
        notifyDataSetChanged()
    }

    fun addData(data: MutableList<B>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    open fun createEmptyView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_empty_data, parent, false)
    }

    open fun updateShowEmpty(isShow: Boolean) {
        if (isShow != showEmpty) {
            showEmpty = isShow
            notifyDataSetChanged()
        }
    }

    /**
     * Example: 0 items with showEmpty true gives 1, the placeholder; 0 items with showEmpty false
     * gives 0; 5 items gives 5 whatever showEmpty is.
     */
    override fun getItemCount(): Int {
        var count = items.size
        if (count <= 0) {
            count = if (showEmpty) 1 else 0
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return if (isEmptyItem(position)) TYPE_EMPTY else getItemType()
    }

    open fun isEmptyItem(position: Int): Boolean {
        // Only position 0 can be the placeholder, and only while the list is empty, which matches
        // the single extra row that getItemCount adds.
        return position == 0 && showEmpty && items.isEmpty()
    }

    open fun isEmptyEnabled(): Boolean {
        return showEmpty
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        this.context = parent.context
        // Any view type other than getItemType's 1 falls through to the placeholder layout.
        if (viewType == getItemType()) {
            // Reads VB from the direct superclass declaration, so the concrete adapter must extend
            // ListAdapter directly with a concrete binding class, or the casts below throw.
            val genericSuperclass = this.javaClass.genericSuperclass
            val classType =
                (genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
            val inflate = classType.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The receiver is null because the generated inflate method is static; false leaves
            // adding the view to the RecyclerView.
            val binding = inflate.invoke(
                null, LayoutInflater.from(parent.context), parent, false
            ) as ViewDataBinding
            val itemView: View = binding.root as View
            return ListViewHolder(itemView, binding)
        }
        val binding: LayoutEmptyDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.layout_empty_data, parent, false
        )
        // Type 1 makes the placeholder fill the width and wrap its height instead of keeping the
        // layout's own size.
        if (emptyType == 1) {
            binding.rootNoData.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ListViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ListAdapter<*, *>.ListViewHolder, position: Int) {
        if (isEmptyItem(position)) {
            (holder.binding as LayoutEmptyDataBinding).apply {
                ivNoData.setImageResource(emptyImageRes)
                tvNoData.text = emptyText
            }
            return
        }
        val data = items[position]
        holder.binding?.let { bindItem(data, it as VB, position, listener) }
        // The lambda captures this bind's item and position; rebinding the holder for another row
        // replaces it.
        holder.itemView.setOnDelayedClickListener {
            holder.binding?.let {
                listener?.onClick(it as VB, data, position)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ListAdapter<*, *>.ListViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Placeholder views are filled by view id. Item rows with payloads go to bindItemPayload
        // for partial updates, and an empty payload list falls back to super, which calls the
        // two-argument onBindViewHolder for a full bind.
        when {
            isEmptyItem(position) -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_no_data)
                    ?.setImageResource(emptyImageRes)
                holder.itemView.findViewById<TextView>(R.id.tv_no_data)?.text = emptyText
            }

            payloads.isNotEmpty() -> holder.binding?.let { bindItemPayload(items[position], it as VB, position, payloads) }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    abstract fun bindItem(
        data: B, viewBinding: VB, position: Int, listener: ClickCallBack<B, VB>?
    )

    abstract fun bindItemPayload(
        data: B, viewBinding: VB, position: Int, payloads: MutableList<Any>
    )

    private var attachedRecyclerView: RecyclerView? = null

    /**
     * Holds a grid manager built before attachment until onAttachedToRecyclerView installs it; it
     * is then cleared so a later attach does not reuse it.
     */
    private var pendingLayoutManager: GridLayoutManager? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
        pendingLayoutManager?.let { recyclerView.layoutManager = it }
        pendingLayoutManager = null
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Only the RecyclerView currently tracked is cleared, so a detach from another one keeps
        // the reference.
        if (attachedRecyclerView === recyclerView) attachedRecyclerView = null
    }

    fun clearListener() {
        listener = null
    }

    /*设置布局布局管理器下的item布局*/
    fun setupGridLayout(context: Context, orientation: Int, spanCount: Int) {
        val layoutManager = GridLayoutManager(context, spanCount, orientation, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: with spanCount 3 the placeholder takes all 3 spans and fills its row,
                // while each item takes 1, so three items share a row.
                return when (isEmptyItem(position)) {
                    true -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
        val attached = attachedRecyclerView
        if (attached != null) attached.layoutManager = layoutManager else pendingLayoutManager = layoutManager
    }

    interface ClickCallBack<B : Any, VB : ViewDataBinding> {
        fun onChildClick(viewBinding: VB, data: B, position: Int, child: View) {}

        fun onChildLongClick(viewBinding: VB, data: B, position: Int, child: View) {}

        fun onClick(viewBinding: VB, data: B, position: Int) {}

        fun onLongClick(viewBinding: VB, data: B, position: Int) {}
    }

    fun reserved() {}
}

/**
 * Shared by every ListAdapter subclass: items use view type 1 and the placeholder uses 2, and the
 * two must differ for getItemViewType to tell them apart.
 */
private val itemType: Int = 1

private const val TYPE_EMPTY = 2

fun getItemType(): Int {
    return itemType
}
