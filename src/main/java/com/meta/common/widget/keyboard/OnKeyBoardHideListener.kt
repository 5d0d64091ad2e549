package com.meta.common.widget.keyboard

/** Told when the native keyboard layout has hidden itself. */
interface OnKeyBoardHideListener {
    fun onKeyBoardHide()
}
