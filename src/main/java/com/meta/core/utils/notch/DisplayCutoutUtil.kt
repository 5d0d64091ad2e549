/*
 * Sets an activity's window to lay out into short-edge cutouts. After the decor view's next post,
 * it reads the cutout from the window insets into this singleton's shared state.
 */
package com.meta.core.utils.notch

import android.app.Activity
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowManager
import androidx.annotation.RequiresApi

/**
 * Lets the window draw into the cutout area and remembers the cutout the window reports.
 */
object DisplayCutoutUtil {
    var hasDisplayCutout = false
        private set

    /**
     * Set only when the insets report a cutout; reading it before then throws
     * UninitializedPropertyAccessException, so check hasDisplayCutout first.
     */
    lateinit var displayCutout: DisplayCutout
        private set

    @RequiresApi(Build.VERSION_CODES.P)
    fun adaptDisplayCutout(activity: Activity) {
        val window = activity.window ?: return
        val lp = window.attributes
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = lp
        val decor = window.decorView
        // Posting waits until the decor view is attached, because rootWindowInsets is null before
        // that.
        decor.post {
            val cutout = decor.rootWindowInsets?.displayCutout
            if (cutout != null) {
                displayCutout = cutout
                // A cutout object with no bounding rects still counts as no cutout.
                hasDisplayCutout = cutout.boundingRects.isNotEmpty()
            }
        }
    }
}
