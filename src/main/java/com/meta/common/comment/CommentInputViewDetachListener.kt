/*
 * When the watched view leaves its window, this listener unregisters itself and releases the input
 * view's keyboard height provider.
 */
package com.meta.common.comment

import android.view.View

/**
 * 页面释放时的销毁监听
 */
internal class CommentInputViewDetachListener(
    private val targetView: View,
    private val inputView: CommentInputView
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // ignore
    }

    override fun onViewDetachedFromWindow(view: View) {
        // Removing itself first means a later attach and detach of the same view does not trigger
        // a second release.
        targetView.removeOnAttachStateChangeListener(this)
        // 页面释放移出 heightListener
        inputView.releaseKeyBoardHeightProvider()
    }
}
