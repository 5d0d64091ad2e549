package com.meta.common.utils

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import com.meta.common.widget.titlebar.TitleBarView

/** Dresses a toolbar as [style] says: transparent background, padded below the status bar. */
fun Toolbar.applyToolbarStyle(style: TitleBarView.Style) {
    setBackgroundColor(if (style.transparent) Color.TRANSPARENT else Color.WHITE)
    if (style.fitStatusBar) {
        setPadding(paddingLeft, TitleBarView.getStatusBarHeight(), paddingRight, paddingBottom)
    }
}
