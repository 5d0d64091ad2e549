/*
 * A full-screen overlay that is shown by adding it to an activity's decor view, with the
 * subclass's content centred at wrap size. Construction reads contentView and calls updateContent.
 * show adds the overlay and retries the content setup if none was added, while dismiss removes it
 * and calls onDismiss. The attached flag makes repeated show or dismiss calls do nothing.
 */
package com.meta.core.widget.vdialog

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout

abstract class BaseViewDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defStyleRes: Int = -1
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read from init in the superclass constructor; a subclass whose property is still null then
     * gets its content added on first show.
     */
    abstract val contentView: View?

    private var attached = false

    private var contentAdded = false

    init {
        initViews()
        setOnTouchListener { v: View, event: MotionEvent ->
            consumeTouch(v, event)
        }
        // Keeps the overlay from taking focus away from the activity's views.
        clearFocus()
        isFocusable = false
    }

    abstract fun updateContent()

    open fun onDismiss() {

    }

    // 拦截所有触摸事件，不传递到下层视图
    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Does nothing when parent is null or not a ViewGroup. show calls this first so a view still
     * held by another parent can be re-added without addView failing.
     */
    private fun removeFromParent() {
        try {
            val parent: ViewParent? = parent
            if (parent is ViewGroup) {
                parent.removeView(this@BaseViewDialog)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        setBackgroundResource(android.R.color.transparent)
        // Reading contentView here runs the subclass getter. Content is added at most once,
        // because show re-enters initViews only while contentAdded is false.
        contentView?.let { contentView ->
            val onSpaceParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            onSpaceParams.gravity = Gravity.CENTER
            addView(contentView, onSpaceParams)
            contentAdded = true
        }
        // Called during construction and, if no content was added then, again on first show.
        updateContent()
    }

    fun dismiss() {
        if (!this.attached) {
            return
        }
        // Cleared before removal and onDismiss, so a dismiss called from within onDismiss returns
        // at once.
        attached = false
        removeFromParent()
        onDismiss()
    }

    fun isAttached(): Boolean {
        return this.attached
    }

    fun show(activity: Activity?) {
        // A null activity is ignored. attached is set only if nothing throws, so a show that
        // throws can be tried again.
        if (attached) return
        if (activity != null) {
            try {
                removeFromParent()
                if (!contentAdded) initViews()
                activity.window.decorView.let { decor ->
                    if (decor is ViewGroup) {
                        decor.addView(this, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }
                }
                attached = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
