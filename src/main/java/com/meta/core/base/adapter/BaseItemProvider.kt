/*
 * Base for item providers that build each row from a data-binding class and pass binding work to
 * subclass hooks. onCreateViewHolder finds the binding class from the first type argument of the
 * subclass's direct superclass and calls that class's static inflate method by reflection. It then
 * calls onItemViewCreated. bindViewHolder and bindPayloadsViewHolder cast their arguments and
 * forward them to convert and convertPayloads.
 */
package com.meta.core.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
abstract class BaseItemProvider<VB : ViewDataBinding, T> :
        NewIViewProvider<T> {
    /**
     * 数据源
     * @param holder BaseViewHolder
     */
    abstract fun convert(
            holder: BaseViewHolder?,
            data: T,
            position: Int,
            items: List<T>?,
            listener: IViewProviderListener<T>?,
    )

    abstract fun convertPayloads(
            holder: BaseViewHolder?,
            data: T,
            position: Int,
            items: List<T>?,
            listener: IViewProviderListener<T>?,
            payloads: MutableList<Any>,
    )

    protected open fun onItemViewCreated(holder: BaseViewHolder?) {}

    @CallSuper
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
    }

    @CallSuper
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    }

    @CallSuper
    override fun onViewRecycled(holder: BaseViewHolder?) {
    }

    /**
     * @param holder BaseViewHolder
     * @param data 数据
     */
    @CallSuper
    override fun bindViewHolder(
            holder: BaseViewHolder?,
            data: T?,
            position: Int,
            items: List<T?>?,
            listener: IViewProviderListener<T>?,
    ) {
        // The casts are unchecked, so a null data value reaches convert as it is.
        convert(holder, data as T, position, items as List<T>?, listener)
    }

    @CallSuper
    override fun bindPayloadsViewHolder(
            holder: BaseViewHolder?,
            data: T?,
            position: Int,
            items: List<T?>?,
            listener: IViewProviderListener<T>?,
            payloads: MutableList<Any>
    ) {
        convertPayloads(holder, data as T, position, items as List<T>?, listener, payloads)
    }

    open fun isRtl(context: Context): Boolean {
        val currentConfig = context.resources.configuration
        // Reads the layout direction from the context's configuration, not from any view.
        return currentConfig.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Set by both setExtend and initExtend, and read back through getExtend.
     */
    private var extend: String? = null
    fun setExtend(extend: String?) {
        this.extend = extend
    }

    fun getExtend(): String? {
        return extend
    }

    @CallSuper
    override fun initExtend(extend: String?) {
        this.extend = extend
    }

    /**
     * @param viewType ItemViewType 类型
     * @param parent ViewGroup
     * @return BaseViewHolder
     */
    @CallSuper
    override fun onCreateViewHolder(
            parent: ViewGroup?,
            viewType: Int,
    ): BaseViewHolder {
        // Works only when the runtime class directly extends BaseItemProvider with a concrete
        // binding type. If the superclass is an intermediate class without type arguments, this
        // cast fails.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val method = clazz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java,
        )
        // The static inflate is called with attachToParent false, so RecyclerView attaches the row
        // itself.
        val vb =
                method.invoke(null, LayoutInflater.from(parent?.context), parent, false) as VB
        val baseViewHolder = BaseViewHolder(vb, vb.root)
        // Runs once per created holder, before any bind.
        onItemViewCreated(baseViewHolder)
        return baseViewHolder
    }


}
