/*
 * Dialog button callbacks where only the right click must be implemented.
 */
package com.meta.core.ui.dialog;

public interface OnDialogClickListener {
    default void onLeftClick() {
    }

    void onRightClick();

    default void onBackClick() {
    }
}
