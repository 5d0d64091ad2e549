/*
 * Subclasses supply the layout id and hooks. onCreateView assigns mRootView before any hook runs,
 * so findView, initView and bindData can all read it. onStart reapplies the window's gravity,
 * size, background and outside-touch rule on every start.
 */
package com.meta.common.ui.fragmengt

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Dialog fragment over a plain layout ([getContentView]): the window sits at [getGravity], full
 * width, [getHeightRatio] of the screen height (0 = wrap content). Order: findView, initView,
 * bindData; onPreShow runs before each show.
 */
abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var mRootView: View

    abstract fun getContentView(): Int
    abstract fun findView()
    abstract fun getGravity(): Int
    abstract fun getHeightRatio(): Float
    abstract fun isTouchOutsideCancelable(): Boolean
    abstract fun bindData()
    abstract fun onPreShow()
    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(getContentView(), container, false)
        findView()
        initView()
        bindData()
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or window, none of the window settings are applied.
        val window = dialog?.window ?: return
        dialog?.setCanceledOnTouchOutside(isTouchOutsideCancelable())
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(getGravity())
        val ratio = getHeightRatio()
        // Example: ratio 0.5 on a 2000 px tall screen gives 1000 px; 0 or less gives WRAP_CONTENT.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            if (ratio > 0) (resources.displayMetrics.heightPixels * ratio).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // onPreShow runs before the fragment is added, so on a first show onCreateView has not run
        // yet and mRootView is not set.
        onPreShow()
        super.show(manager, tag)
    }
}
