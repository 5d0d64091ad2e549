/*
 * Static dispatch method for DialogCallBack with an empty body, so calling it never reaches
 * callBack.
 */
package com.meta.common.ui.dialog;

/**
 * 回调的空实现
 */
public final class DialogCallBackHelper {
    public static void dispatchCallBack(BaseBottomSheetDialog.DialogCallBack callBack, int type, Object... args) {
    }
}
