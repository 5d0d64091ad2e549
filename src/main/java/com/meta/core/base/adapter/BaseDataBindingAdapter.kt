/*
 * Adapter that lays out one list as header rows, then either the data rows or a single empty or
 * error row, then footer rows, and maps every adapter position back onto that layout. Headers and
 * footers are data-binding objects kept in sparse arrays keyed by reserved view types. Data rows
 * are created, bound and told of attach, detach and recycle through the provider that
 * ViewProviderManager returns for each item. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all use the same header count and body size. Changes to items, headers, footers
 * or the empty and error bindings must therefore be followed by a notify call before RecyclerView
 * asks again.
 */
package com.meta.core.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.collection.SparseArrayCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDataBindingAdapter<T> : RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Property initializers run before this body, so a default ViewProviderManager is created and
     * then replaced by the given one.
     */
    @Suppress("LeakingThis")
    constructor(providerManager: ViewProviderManager<T>) {
        this.providerManager = providerManager
    }

    @Suppress("LeakingThis")
    constructor(
        dataList: ArrayList<T>?,
        listener: IViewProviderListener<T>,
        providerManager: ViewProviderManager<T>
    ) : this(providerManager) {
        // A null list keeps the empty list from the initializer. A non-null one is stored by
        // reference, so later changes the caller makes to it show up in the adapter.
        if (dataList != null) {
            setItems(dataList)
        }
        providerListener = listener
    }

    constructor(listener: IViewProviderListener<T>, providerManager: ViewProviderManager<T>) : this(
        null,
        listener,
        providerManager
    )

    /**
     * Holds data rows only. Adapter position p maps to items[p - getHeaderCount()] when neither
     * the empty nor the error row is shown.
     */
    private var items: ArrayList<T> = arrayListOf()
    /**
     * Keyed by TYPE_HEADER plus insertion index, so each key is also that row's view type. Values
     * may be null, in which case a blank View is shown.
     */
    private val headers: SparseArrayCompat<ViewDataBinding> = SparseArrayCompat()
    /**
     * Keyed by TYPE_FOOTER plus insertion index. The stored binding's root is used directly as the
     * footer row view.
     */
    private val footers: SparseArrayCompat<ViewDataBinding> = SparseArrayCompat()
    private var providerListener: IViewProviderListener<T>? = null
    private var providerManager: ViewProviderManager<T> = ViewProviderManager()
    /**
     * At most one of these is meant to be set: setEmptyView and setErrorView each clear the other,
     * and each visibility check below requires the other to be null.
     */
    private var emptyViewBinding: ViewDataBinding? = null
    private var errorViewBinding: ViewDataBinding? = null

    //view是否为满屏幕
    private var fullWidth: Boolean = false

    private fun getDataSize(): Int = items.size

    /**
     * The empty or error row replaces the data rows only while there is no data and only its own
     * binding is set. Setting both bindings through the protected setters hides both rows.
     */
    protected open fun isEmptyViewVisible() =
        emptyViewBinding != null && errorViewBinding == null && getDataSize() == 0

    protected open fun isErrorViewVisible() =
        errorViewBinding != null && emptyViewBinding == null && getDataSize() == 0

    /**
     * 设置是否充满屏幕
     */
    fun setFullWidth(isNeedFull: Boolean) {
        // Read only when a header holder is created, so it affects headers created after the call,
        // not ones already on screen.
        this.fullWidth = isNeedFull
    }

    /**
     * Example: 2 headers, 1 footer and 5 items give 8. With no items and an empty binding set the
     * count is 2 + 1 + 1 = 4, and with no items and neither binding set it is just 3.
     */
    override fun getItemCount(): Int {
        return if (isEmptyViewVisible() || isErrorViewVisible()) {
            getHeaderCount() + getFooterCount() + 1
        } else {
            getHeaderCount() + getFooterCount() + getDataSize()
        }
    }

    open fun getHeaderCount(): Int = headers.size()

    open fun getFooterCount(): Int = footers.size()

    private fun isFooterItem(position: Int): Boolean {
        // Footers start after the headers and the body. The body is one row when the empty or
        // error row is shown and the data size otherwise, so with 2 headers and 5 items, positions
        // 7 and up are footers.
        return position >= getHeaderCount() + if (isEmptyViewVisible() || isErrorViewVisible()) 1 else getDataSize()
    }

    private fun isHeaderItem(position: Int): Boolean {
        return position < getHeaderCount()
    }

    fun isFooterPosition(position: Int)=isFooterItem(position)

    @CallSuper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The callback gives headers, footers and the empty or error row the full span count of a
        // GridLayoutManager. Data rows are left to the previous span lookup, or 1 when there is
        // none.
        WrapperUtils.attachToRecyclerView(
            this,
            recyclerView,
            object : WrapperUtils.SpanSizeCallback {
                override fun getSpanSize(
                    layoutManager: GridLayoutManager?,
                    oldLookup: GridLayoutManager.SpanSizeLookup?,
                    position: Int
                ): Int {
                    // Goes through getItemViewType so the checks below compare reserved keys.
                    // While the empty or error row is shown, every non-header, non-footer position
                    // is that row, so the later branches cover it.
                    val viewType = getItemViewType(position)
                    return when {
                        headers.containsKey(viewType) -> {
                            // The layout manager must be non-null whenever a reserved row is
                            // measured.
                            layoutManager!!.spanCount
                        }
                        footers.get(viewType) != null -> {
                            layoutManager!!.spanCount
                        }
                        isEmptyViewVisible() -> {
                            layoutManager!!.spanCount
                        }
                        isErrorViewVisible() -> {
                            layoutManager!!.spanCount
                        }
                        else -> {
                            oldLookup?.getSpanSize(position) ?: 1
                        }
                    }
                }
            },
        )
    }

    @CallSuper
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        val position = holder.layoutPosition
        // Which holders are given full span here matches the span-size callback above.
        if (isHeaderItem(position) || isFooterItem(position)) {
            WrapperUtils.setFullSpan2(holder)
        } else {
            if (isEmptyViewVisible() || isErrorViewVisible()) {
                WrapperUtils.setFullSpan2(holder)
            }
        }

        // Header, footer, empty and error rows have no item behind them, so they return before the
        // items lookup.
        if (isHeaderItem(position)) return
        if (isFooterItem(position)) return
        if (isEmptyViewVisible()) return
        if (isErrorViewVisible()) return

        // With 2 headers, layout position 3 maps to items[1]. The provider is found from the item,
        // and only NewIViewProvider instances receive the attach callback.
        val realPos = position - getHeaderCount()
        val provider = providerManager.getProvider(items[realPos])
        if (provider is NewIViewProvider<*>) {
            (provider as NewIViewProvider<T>).onViewAttachedToWindow(holder)
        }
    }

    @CallSuper
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // Uses the same guards and index mapping as onViewAttachedToWindow to forward the detach
        // to the item's provider.
        super.onViewDetachedFromWindow(holder)
        val position = holder.layoutPosition
        if (isHeaderItem(position)) return
        if (isFooterItem(position)) return
        if (isEmptyViewVisible()) return
        if (isErrorViewVisible()) return

        val realPos = position - getHeaderCount()
        val provider = providerManager.getProvider(items[realPos])
        if (provider is NewIViewProvider<*>) {
            (provider as NewIViewProvider<T>).onViewDetachedFromWindow(holder)
        }
    }

    @CallSuper
    override fun onViewRecycled(holder: BaseViewHolder) {
        // Recycled holders are forwarded the same way, using the holder's last layout position to
        // find the item.
        super.onViewRecycled(holder)
        val position = holder.layoutPosition
        if (isHeaderItem(position)) return
        if (isFooterItem(position)) return
        if (isEmptyViewVisible()) return
        if (isErrorViewVisible()) return

        val realPos: Int = position - getHeaderCount()
        val provider = providerManager.getProvider(items[realPos])
        if (provider is NewIViewProvider<*>) {
            (provider as NewIViewProvider<T>).onViewRecycled(holder)
        }
    }

    @CallSuper
    override fun getItemViewType(position: Int): Int {
        // Header and footer types come from the key stored at their index, e.g. the second header
        // yields TYPE_HEADER + 1. Data rows ask ViewProviderManager using the item and its data
        // index.
        val viewType: Int = when {
            isHeaderItem(position) -> {
                headers.keyAt(position)
            }
            isFooterItem(position) -> {
                // The footer index is the position minus the headers and body: with 2 headers, 5
                // items and position 8, this is footers.keyAt(1).
                footers.keyAt(
                    position - (getHeaderCount() + if (isEmptyViewVisible() || isErrorViewVisible()) 1 else getDataSize()),
                )
            }
            isEmptyViewVisible() -> {
                BaseItemViewType.TYPE_EMPTY
            }
            isErrorViewVisible() -> {
                BaseItemViewType.TYPE_ERROR
            }
            else -> {
                val realPosition: Int = position - getHeaderCount()
                providerManager.getItemViewType(items[realPosition], realPosition)
            }
        }
        return viewType
    }

    @CallSuper
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Dispatches on the type from getItemViewType. Reserved header, footer, empty and error
        // types reuse the stored bindings, and any other type must have a registered provider or
        // the !! throws.
        return when {
            headers.containsKey(viewType) -> {
                val viewBinding: ViewDataBinding? = headers.get(viewType)
                // Gives the header root full width and wrapped height, overwriting any layout
                // params it had.
                if (fullWidth) {
                    val layoutParams: ViewGroup.LayoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    viewBinding?.root?.layoutParams = layoutParams
                }
                // A null header binding still yields a row, backed by an empty View.
                val view: View = viewBinding?.root ?: View(parent.context)
                BaseViewHolder(viewBinding, view)
            }
            footers.get(viewType) != null -> {
                val viewBinding: ViewDataBinding = footers.get(viewType)!!
                val view: View = viewBinding.root
                BaseViewHolder(viewBinding, view)
            }
            viewType == BaseItemViewType.TYPE_EMPTY -> {
                // Reached only while emptyViewBinding is set, since TYPE_EMPTY is returned only
                // when isEmptyViewVisible holds. Its height comes from the overridable
                // getEmptyViewHeight.
                val view: View = emptyViewBinding!!.root
                val height: Int = getEmptyViewHeight()
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                )
                BaseViewHolder(emptyViewBinding, view)
            }
            viewType == BaseItemViewType.TYPE_ERROR -> {
                val view: View = errorViewBinding!!.root
                // The error row takes its height from getEmptyViewHeight as well.
                val height: Int = getEmptyViewHeight()
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                )
                BaseViewHolder(errorViewBinding, view)
            }
            else -> {
                providerManager.getProviderByViewType(viewType)!!.onCreateViewHolder(parent, viewType)
            }
        }
    }

    /**
     * By default the empty and error rows fill the parent. Override this to give them a fixed
     * height.
     */
    protected open fun getEmptyViewHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun addFooter(viewBinding: ViewDataBinding) {
        // The key is the footer count plus TYPE_FOOTER, so the first footer gets TYPE_FOOTER and
        // the second TYPE_FOOTER + 1. No notify call is made, so callers must refresh the adapter.
        footers.put(footers.size() + BaseItemViewType.TYPE_FOOTER, viewBinding)
    }

    open fun clearFooters() {
        // Clearing lets the numbering restart at TYPE_FOOTER for the next addFooter.
        footers.clear()
    }

    open fun addHeader(viewBinding: ViewDataBinding?) {
        // Numbered like addFooter, starting from TYPE_HEADER. A null binding is accepted and shown
        // as a blank row.
        headers.put(headers.size() + BaseItemViewType.TYPE_HEADER, viewBinding)
    }

    open fun clearHeaders() {
        headers.clear()
    }

    @CallSuper
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Non-data rows carry their content in their own binding and are not bound here.
        if (isHeaderItem(position)) return
        if (isFooterItem(position)) return
        if (isEmptyViewVisible()) return
        if (isErrorViewVisible()) return

        val realPos = position - getHeaderCount()
        val provider = providerManager.getProvider(items[realPos])
        val listener: IViewProviderListener<T>? = providerListener

        // Without a provider listener, data rows are left unbound. The provider itself must be
        // non-null.
        if (listener != null) {
            provider!!.bindViewHolder(holder, getItems()[realPos], realPos, getItems(), listener)
        }
    }

    @CallSuper
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Non-empty payloads go to the provider's partial bind with the same header offset. An
        // empty list falls back to the full bind above.
        if (payloads.isNotEmpty()) {
            val realPos = position - getHeaderCount()
            val provider = providerManager.getProvider(items[realPos])
            val listener: IViewProviderListener<T>? = providerListener

            if (listener != null) {
                provider!!.bindPayloadsViewHolder(
                    holder,
                    getItems()[realPos],
                    realPos,
                    getItems(),
                    listener,
                    payloads,
                )
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Both this property and getItems return the live list.
     */
    protected val mDataList: ArrayList<T> get() = items

    protected fun getItems(): ArrayList<T> {
        return this.items
    }

    protected fun setItems(items: ArrayList<T>) {
        // Stores the caller's list itself, in place of the current one.
        this.items = items
    }

    protected fun getHeaders(): SparseArrayCompat<ViewDataBinding> {
        return this.headers
    }

    protected fun getFooters(): SparseArrayCompat<ViewDataBinding> {
        return this.footers
    }

    protected fun getEmptyViewBinding(): ViewDataBinding? {
        return this.emptyViewBinding
    }

    protected fun setEmptyViewBinding(emptyViewBinding: ViewDataBinding?) {
        this.emptyViewBinding = emptyViewBinding
    }

    protected fun getErrorViewBinding(): ViewDataBinding? {
        return this.errorViewBinding
    }

    protected fun setErrorViewBinding(errorViewBinding: ViewDataBinding?) {
        this.errorViewBinding = errorViewBinding
    }

    fun getViewProviderListener(): IViewProviderListener<T>? {
        return this.providerListener
    }

    fun setViewProviderListener(listener: IViewProviderListener<T>?) {
        this.providerListener = listener
    }

    protected fun getProviderManager(): ViewProviderManager<T> {
        return this.providerManager
    }

    protected fun setProviderManager(providerManager: ViewProviderManager<T>) {
        this.providerManager = providerManager
    }

    open fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * addItem, removeItem and replaceData change the list without notifying RecyclerView, so
     * callers must issue the matching notify call.
     */
    open fun addItem(item: T) {
        items.add(item)
    }

    open fun removeItem(item: T) {
        // Removes only the first element equal to item, and does nothing if none matches.
        items.remove(item)
    }

    open fun replaceData(data: ArrayList<T>?) {
        // A null argument leaves the current data unchanged. Otherwise the contents are replaced
        // in place, keeping the same list object.
        if (data != null) {
            items.clear()
            items.addAll(data)
        }
    }

    open fun setEmptyView(viewBinding: ViewDataBinding){
        // Clearing the data makes isEmptyViewVisible true, and the full refresh collapses the body
        // to the single empty row.
        items.clear()
        setEmptyViewBinding(viewBinding)
        setErrorViewBinding(null)
        this.notifyDataSetChanged()
    }

    open fun setErrorView(viewBinding: ViewDataBinding?){
        // Mirrors setEmptyView. Passing null clears both bindings, so an empty list then shows
        // only headers and footers.
        items.clear()
        setErrorViewBinding(viewBinding)
        setEmptyViewBinding(null)
        this.notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, which is never null despite the nullable type.
     */
    open fun getData(): MutableList<T>? {
        return items
    }

    /**
     * Has the same effect as setViewProviderListener, but with a non-null argument.
     */
    fun setListener(listener: IViewProviderListener<T>) {
        providerListener = listener
    }
}
