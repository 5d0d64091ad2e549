/*
 * Reports keyboard height changes for an activity. start shows a zero-width, full-height popup
 * whose window resizes when the soft keyboard opens. On each layout of the popup's view, the
 * bottom of its visible frame is compared with a reference height, and the difference goes to the
 * listener whenever it changes. dismiss stops the reports.
 */
package com.meta.core.widget.keyboard

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Measures the soft keyboard height with an invisible full-height popup that resizes with the keyboard.
 */
class KeyBoardHeightProvider(private val activity: Activity) : PopupWindow(activity),
    ViewTreeObserver.OnGlobalLayoutListener {

    fun interface HeightListener {
        fun onHeightChanged(height: Int)
    }

    private val popupView = View(activity)
    private var listener: HeightListener? = null
    private var enabled = true
    private var expanded = false
    private var screenHeight = 0
    /**
     * -1 is never a measured height, so the first layout after start always reports, even a height
     * of 0.
     */
    private var lastHeight = -1

    /**
     * Alias of initialize.
     */
    fun build(): KeyBoardHeightProvider = initialize()

    fun initialize(): KeyBoardHeightProvider {
        contentView = popupView
        // ADJUST_RESIZE shrinks the popup's window while the keyboard is open, and that shrinking
        // is what moves the visible frame measured in onGlobalLayout.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width means the popup covers no part of the activity and so catches none of its
        // touches.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A transparent background drawable, so the popup shows nothing.
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener(this)
        return this
    }

    fun setHeightListener(listener: HeightListener?): KeyBoardHeightProvider {
        this.listener = listener
        return this
    }

    /** Screen sizes with system bars, then the app area's; the app-area height is the reference. */
    fun setScreenSize(screenW: Int, screenH: Int, appW: Int, appH: Int) {
        // Only a height is kept; if both heights are 0, onGlobalLayout falls back to the display
        // metrics height.
        screenHeight = if (appH > 0) appH else screenH
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** Whether the keyboard is meant to be open: a closed one reports 0. */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /** Shows the measuring popup once the activity window is attached; [expanded] is the initial state. */
    fun start(expanded: Boolean = true) {
        this.expanded = expanded
        // A repeated start re-registers the layout listener, removing it first so it is never
        // added twice, and resets lastHeight so the next layout reports again.
        if (contentView == null) initialize() else {
            popupView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            popupView.viewTreeObserver.addOnGlobalLayoutListener(this)
            lastHeight = -1
        }
        val parent = activity.window.decorView
        parent.post {
            // showAtLocation needs the decor view's window token, which exists only once the view
            // is attached; the isShowing check stops a second show.
            if (!isShowing && parent.windowToken != null) showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    override fun onGlobalLayout() {
        if (!enabled) return
        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)
        // The height given to setScreenSize wins; otherwise the display height is used.
        val total = if (screenHeight > 0) screenHeight else activity.resources.displayMetrics.heightPixels
        // Example: a reference of 2340 with a visible bottom at 1500 gives 840; a bottom beyond
        // the reference is clamped to 0.
        val keyboard = (total - rect.bottom).coerceAtLeast(0)
        if (keyboard == lastHeight) return
        lastHeight = keyboard
        expanded = keyboard > 0
        listener?.onHeightChanged(keyboard)
    }

    override fun dismiss() {
        // Removing the listener first stops late layout passes from reporting after dismissal.
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.dismiss()
    }
}
