/*
 * Process-wide holder of two flags, full screen and hidden navigation bar, plus a weak reference
 * to the activity they apply to. attach and every setter call refresh, which rebuilds the whole
 * systemUiVisibility value from the flags. The last call therefore wins, and bits from an earlier
 * mode are cleared.
 */
package com.meta.core.base

import android.app.Activity
import android.view.View
import java.lang.ref.WeakReference

/**
 * Keeps the system-bar mode (full screen, hidden navigation bar) of the foreground activity and re-applies it.
 */
class NavigationBarCenter private constructor() {
    /**
     * Weak, so a finished activity is not kept alive; once it is collected, refresh does nothing
     * until the next attach.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var fullScreen = false
    private var navigationHidden = false

    /** The activity whose window the modes apply to (set when a BaseActivity resumes). */
    fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
        refresh()
    }

    fun enterFullScreen() {
        fullScreen = true
        refresh()
    }

    fun exitFullScreen() {
        fullScreen = false
        refresh()
    }

    fun hideNavigationBar() {
        navigationHidden = true
        refresh()
    }

    fun restoreNavigationBar() {
        navigationHidden = false
        refresh()
    }

    fun isFullScreen() = fullScreen

    /** Applies the current modes again, e.g. after a dialog reset the system UI flags. */
    fun refresh() {
        val decor = activityRef?.get()?.window?.decorView ?: return
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (fullScreen) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        // Full screen also hides the navigation bar, e.g. fullScreen true with navigationHidden
        // false still hides it; with both false only LAYOUT_STABLE is left and the bars come back.
        if (fullScreen || navigationHidden) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        decor.systemUiVisibility = flags
    }

    companion object {
        @JvmStatic
        val instance: NavigationBarCenter by lazy { NavigationBarCenter() }
    }
}
