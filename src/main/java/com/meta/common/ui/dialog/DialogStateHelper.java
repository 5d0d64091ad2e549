/*
 * Static dispatch methods, one for each DialogState event, each with an empty body; calling any of
 * them never invokes the passed listener, even when it is non-null.
 */
package com.meta.common.ui.dialog;

/**
 * 状态回调的空实现
 */
public final class DialogStateHelper {
    public static void dispatchDragging(BaseBottomSheetDialog.DialogState dialogState) {
    }
    public static void dispatchExpanded(BaseBottomSheetDialog.DialogState dialogState) {
    }

    public static void dispatchSettling(BaseBottomSheetDialog.DialogState dialogState) {
    }

    public static void dispatchCollapsed(BaseBottomSheetDialog.DialogState dialogState) {
    }

    public static void dispatchHalfExpanded(BaseBottomSheetDialog.DialogState dialogState) {
    }

    public static void dispatchHidden(BaseBottomSheetDialog.DialogState dialogState) {
    }

    public static void dispatchNewState(BaseBottomSheetDialog.DialogState dialogState, int newState) {
    }
}
