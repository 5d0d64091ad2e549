package com.meta.core.ui.dialog;

/** Click hooks for dialog listeners; all of them do nothing. */
public final class DialogClickHelper {

    /**
     * The listener is never called from these hooks.
     */
    public static void bindLeftClick(OnDialogClickListener listener) {

    }

    public static void bindRightClick(OnDialogClickListener listener) {

    }

    public static void bindBackClick(OnDialogClickListener listener) {

    }
}
