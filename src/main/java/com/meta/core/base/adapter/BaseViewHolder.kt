/*
 * View holder that keeps the row's optional data binding and offers chainable setters that find
 * child views by id. Lookups go through getView, which caches each findViewById result in a
 * SparseArray, so repeated binds of the same row do not search the tree again. Every setter
 * returns the holder itself so calls can be chained during a bind.
 */
package com.meta.core.base.adapter

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.util.Linkify
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 父类 用于get view
 */
open class BaseViewHolder(
        viewBinding: ViewDataBinding?,
        itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView
    /**
     * Maps a view id to the child found under rootView. A null result is stored too, but a null
     * read counts as a miss, so the search is repeated.
     */
    private val views: SparseArray<View> = SparseArray()
    /**
     * Mutable, so a binding can be attached or swapped after construction.
     */
    private var binding: ViewDataBinding? = viewBinding

    open fun getRootView(): View? {
        return rootView
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : View> getView(viewId: Int): T? {
        var view = views.get(viewId)
        if (view == null) {
            view = rootView.findViewById(viewId)
            views.put(viewId, view)
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used as that type.
        return view as T?
    }
    fun getBinding(): ViewDataBinding? {
        return binding
    }

    fun setBinding(viewBinding: ViewDataBinding?) {
        binding = viewBinding
    }

    /**
     * 链接点击
     * @param viewId viewId
     * @return 子类
     */
    open fun linkify(viewId: Int): BaseViewHolder {
        // Like most setters here, a missing id throws on the !!. setTextColorRes is the only
        // setter that skips a missing view.
        val view: TextView = getView(viewId)!!
        // Links are added to the text present now, so call this after setting the text.
        Linkify.addLinks(view, Linkify.ALL)
        return this
    }

    /**
     * @param viewId viewId
     * @param color  color
     * @return 子类
     */
    open fun setBackgroundColor(
            viewId: Int,
            @ColorInt color: Int,
    ): BaseViewHolder {
        val view: View = getView(viewId)!!
        view.setBackgroundColor(color)
        return this
    }

    /**
     * 背景 Drawable
     * @param viewId viewId
     * @param drawable drawable
     * @return 子类
     */
    open fun setBackground(
            viewId: Int,
            drawable: Drawable?,
    ): BaseViewHolder {
        val view: View = getView(viewId)!!
        view.background = drawable
        return this
    }

    open fun setBackgroundRes(viewId: Int, @DrawableRes backgroundRes: Int):BaseViewHolder{
        val view: View = getView(viewId)!!
        view.setBackgroundResource(backgroundRes)
        return this
    }

    open fun setVisibleOrHidden(viewId: Int, visible: Boolean): BaseViewHolder {
        val view: View = getView(viewId)!!
        // INVISIBLE keeps the view's space in the layout, while setVisibleOrGone releases it.
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    open fun setImageDrawable(viewId: Int, drawable: Drawable?): BaseViewHolder {
        val view: ImageView = getView(viewId)!!
        view.setImageDrawable(drawable)
        return this
    }

    open fun setImageResource(viewId: Int, @DrawableRes resId: Int): BaseViewHolder {
        val view: ImageView = getView(viewId)!!
        view.setImageResource(resId)
        return this
    }

    open fun setOnClickListener(
            viewId: Int,
            listener: View.OnClickListener?,
    ): BaseViewHolder {
        val view: View = getView(viewId)!!
        view.setOnClickListener(listener)
        return this
    }

    open fun setOnLongClickListener(
            viewId: Int,
            listener: View.OnLongClickListener?,
    ): BaseViewHolder {
        val view: View = getView(viewId)!!
        view.setOnLongClickListener(listener)
        return this
    }

    open fun setOnTouchListener(
            viewId: Int,
            listener: View.OnTouchListener?,
    ): BaseViewHolder {
        val view: View = getView(viewId)!!
        view.setOnTouchListener(listener)
        return this
    }

    open fun setPadding(
            viewId: Int,
            @Px left: Int,
            @Px top: Int,
            @Px right: Int,
            @Px bottom: Int,
    ): BaseViewHolder {
        val view: View = getView(viewId)!!
        view.setPadding(left, top, right, bottom)
        return this
    }

    open fun setTagWithKey(
            viewId: Int,
            key: Int,
            tag: Any?,
    ): BaseViewHolder {
        val view: View = getView(viewId)!!
        view.setTag(key, tag)
        return this
    }

    /**
     * @param viewId viewId
     * @param tag  tag
     * @return 子类
     */
    open fun setTag(
            viewId: Int,
            tag: Any?,
    ): BaseViewHolder {
        val view: View = getView(viewId)!!
        // Uses the view's single untagged slot, while setTagWithKey stores under a key, so both
        // can coexist.
        view.tag = tag
        return this
    }

    open fun setSpannableText(viewId: Int, text: Spannable?): BaseViewHolder {
        val view: TextView = getView(viewId)!!
        view.text = text
        return this
    }

    open fun setTextWithType(
            viewId: Int,
            text: CharSequence?,
            type: TextView.BufferType?,
    ): BaseViewHolder {
        val view: TextView = getView(viewId)!!
        // The buffer type sets how the TextView stores the text, such as SPANNABLE or EDITABLE.
        view.setText(text, type)
        return this
    }

    open fun setText(viewId: Int, text: String?): BaseViewHolder {
        val view: TextView = getView(viewId)!!
        view.text = text
        return this
    }

    open fun setTextColor(viewId: Int, @ColorInt textColor: Int): BaseViewHolder {
        val view: TextView = getView(viewId)!!
        view.setTextColor(textColor)
        return this
    }

    open fun setTextColorRes(viewId: Int, @ColorRes textColorRes: Int): BaseViewHolder {
        val view: TextView? = getView(viewId)
        // Returns without change when the id is not found under this row.
        if (view != null) {
            // Resolves the color through the root view's context resources.
            view.setTextColor(
                rootView.context.resources.getColor(textColorRes),
            )
        }
        return this
    }

    open fun setTypeface(
            typeface: Typeface?,
            vararg viewIds: Int,
    ): BaseViewHolder {
        // Applies the same typeface to every id given. An empty list changes nothing.
        for (viewId: Int in viewIds) {
            val view: TextView = getView(viewId)!!
            view.typeface = typeface
            // Subpixel text positioning is added to each view's existing paint flags rather than
            // replacing them.
            view.paintFlags = view.paintFlags or Paint.SUBPIXEL_TEXT_FLAG
        }
        return this
    }
    /**
     * @param viewId viewId
     * @param visible View.VISIBLE or Gone
     * @return 子类
     */
    open fun setVisibleOrGone(
            viewId: Int,
            visible: Boolean,
    ): BaseViewHolder {
        val view:View = getView(viewId)!!
        // GONE removes the view from layout, unlike setVisibleOrHidden.
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }
}
