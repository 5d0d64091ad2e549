package com.meta.common.widget.titlebar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.BarUtils

/**
 * A title bar container that pads itself below the status bar; [style] describes how a toolbar
 * is dressed (see applyToolbarStyle).
 */
class TitleBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        setPadding(paddingLeft, paddingTop + getStatusBarHeight(), paddingRight, paddingBottom)
    }

    /** A toolbar look: transparent (no background, drawn under the status bar) or plain white. */
    data class Style(val transparent: Boolean, val fitStatusBar: Boolean)

    companion object {
        @JvmStatic
        fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()

        @JvmStatic
        fun style(transparent: Boolean = false, fitStatusBar: Boolean = transparent) = Style(transparent, fitStatusBar)
    }
}
