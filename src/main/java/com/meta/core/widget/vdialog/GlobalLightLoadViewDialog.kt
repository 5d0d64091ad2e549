/*
 * A light loading overlay whose content is an inflated layout with a progress bar, which
 * updateContent makes visible.
 */
package com.meta.core.widget.vdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.meta.core.databinding.LayoutLightLoadBinding

class GlobalLightLoadViewDialog : BaseViewDialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes)

    /**
     * The contentView getter assigns this during superclass construction; the null initialiser
     * compiles to no store, so the binding is kept.
     */
    private var binding: LayoutLightLoadBinding? = null

    override fun updateContent() {
        // Does nothing while binding is null.
        this.binding?.run {
            pbLightLoad.visibility = VISIBLE
        }
    }

    /**
     * Each read inflates a new layout and repoints binding at it. The base class reads it once
     * during construction and then calls updateContent, which therefore acts on the views that
     * were added.
     */
    override val contentView: View?
        get() {
            binding = LayoutLightLoadBinding.inflate(LayoutInflater.from(context))
            return binding?.root
        }

    override fun onDismiss() {
    }
}
