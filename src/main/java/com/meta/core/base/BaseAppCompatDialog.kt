/*
 * Dialog base whose onCreate inflates the subclass layout and keeps it as contentView. It then
 * applies outside-touch cancel, optional immersive flags and optional swipe-to-dismiss, and runs
 * the subclass hooks. setupWindow runs before the immersive flags, so those flags are applied last
 * to the decor view. Subclasses override only the hooks they need.
 */
package com.meta.core.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * Dialog base: inflates getLayoutId(), then calls setupWindow, initView, initView2, initData and
 * initListeners in that order.
 */
abstract class BaseAppCompatDialog : AppCompatDialog {

    /**
     * A null context throws a NullPointerException here through !!.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, themeResId: Int) : super(context!!, themeResId)

    constructor(context: Context?, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) :
            super(context!!, cancelable, cancelListener)

    private var mContentView: View? = null

    /** The inflated layout; null before onCreate. */
    val contentView: View? get() = mContentView

    abstract fun getLayoutId(): Int

    open fun setupWindow() {}
    open fun initView() {}
    open fun initView2() {}
    open fun initData() {}
    open fun initListeners() {}
    open fun isSwipeDismissEnabled(): Boolean = false
    open fun isCancelableOnTouch(): Boolean = true
    open fun shouldApplyImmersive(): Boolean = true

    protected open fun getDialogContext(): Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent, so the root's layout_ attributes in the XML are ignored.
        val view = LayoutInflater.from(context).inflate(getLayoutId(), null)
        mContentView = view
        setContentView(view)
        setCanceledOnTouchOutside(isCancelableOnTouch())
        setupWindow()
        // Flags go on the decor view, and only when the dialog has a window.
        if (shouldApplyImmersive()) window?.decorView?.let { applyImmersiveFlags(it) }
        if (isSwipeDismissEnabled()) enableSwipeDismiss(view)
        initView()
        initView2()
        initData()
        initListeners()
    }

    /** Hides the system bars while the dialog is up; they come back briefly on a swipe. */
    fun applyImmersiveFlags(view: View) {
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /** A downward swipe over a third of the content's height dismisses the dialog. */
    @SuppressLint("ClickableViewAccessibility")
    private fun enableSwipeDismiss(view: View) {
        var downY = 0f
        view.setOnTouchListener { v, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> downY = e.rawY
                // E.g. content 600 px tall needs the finger lifted more than 200 px below where it
                // went down.
                MotionEvent.ACTION_UP -> if (e.rawY - downY > v.height / 3f) dismiss()
            }
            // Returning true on DOWN for a non-clickable view claims the gesture so the UP reaches
            // this listener; a clickable view keeps its own click handling.
            e.actionMasked == MotionEvent.ACTION_DOWN && !v.isClickable
        }
    }
}
