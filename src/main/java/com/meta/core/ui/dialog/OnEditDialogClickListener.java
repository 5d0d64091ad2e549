/*
 * Edit dialog callbacks that must handle every click; one right click variant takes a string.
 */
package com.meta.core.ui.dialog;

public interface OnEditDialogClickListener extends OnDialogClickListener {
    @Override
    void onBackClick();

    @Override
    void onLeftClick();

    void onRightClick(String name);
}
