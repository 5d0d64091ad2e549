package com.meta.core.ui.dialog;

/** Click hooks for edit dialog listeners; all of them do nothing. */
public final class EditDialogClickHelper {

    public static void bindLeftClick(OnEditDialogClickListener listener) {

    }

    /**
     * The edit text is accepted but never passed to the listener.
     */
    public static void bindRightClick(OnEditDialogClickListener listener, String editText) {

    }

    public static void bindBackClick(OnEditDialogClickListener listener) {

    }
}
