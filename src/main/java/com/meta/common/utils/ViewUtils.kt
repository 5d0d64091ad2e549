package com.meta.common.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

object ViewUtils {
    /** Grows the view's touch area by [size] px on each side through a TouchDelegate on its parent. */
    @JvmStatic
    fun expandTouchArea(view: View, size: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.inset(-size, -size)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
