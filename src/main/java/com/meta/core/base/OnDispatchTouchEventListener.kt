/*
 * Optional hook that receives a touch event and the currently focused view.
 */
package com.meta.core.base

import android.view.MotionEvent
import android.view.View

interface OnDispatchTouchEventListener {
    fun dispatchTouchEvent(motionEvent: MotionEvent?, currentFocus: View?) {}
}
