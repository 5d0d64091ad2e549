/*
 * Single static dispatch method for OnActionClickListener with an empty body, so the listener is
 * never invoked through it.
 */
package com.meta.common.ui.dialog;

/**
 * 点击回调的空实现
 */
public final class OnActionClickHelper {
    public static void dispatchActionClick(BaseBottomSheetDialog.OnActionClickListener actionClickListener,
                                           int type, Object... args) {
    }
}
