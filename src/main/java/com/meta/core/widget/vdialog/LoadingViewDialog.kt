/*
 * A loading overlay whose layout holds a progress bar, a tips text, a status image and a content
 * text. updateContent resets it to the spinner-only state, and setLoadingContent changes the
 * message.
 */
package com.meta.core.widget.vdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.meta.core.databinding.LayoutLoadDialodBinding
import com.meta.core.utils.StringUtils

class LoadingViewDialog : BaseViewDialog {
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
    private var binding: LayoutLoadDialodBinding? = null

    /**
     * Runs during construction right after contentView sets binding, so the dialog starts with
     * tvTips and ivStatus hidden. Later shows do not call it again once content is added.
     */
    override fun updateContent() {
        this.binding?.run {
            pbLoad.visibility = View.VISIBLE
            tvTips.visibility = View.GONE
            ivStatus.visibility = View.GONE
        }
    }

    override val contentView: View?
        get() {
            binding = LayoutLoadDialodBinding.inflate(LayoutInflater.from(context))
            return binding?.root
        }

    fun setLoadingContent(content: String?) {
        this.binding?.run {
            // Text that StringUtils.isNotEmpty rejects leaves the previous message in place.
            if (StringUtils.isNotEmpty(content)){
                tvContent.text = content
            }
        }
    }

    override fun onDismiss() {
    }
}
