/*
 * Base entity holding selected and changed flags, plus a helper that turns a boolean into an
 * Android View visibility constant.
 */
package com.meta.common.entity;

import android.view.View;

/**
 * @description: 基类
 */
public class BaseEntity {

    private boolean isSelect;
    private boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Maps true to View.VISIBLE and false to View.GONE, never INVISIBLE, so a hidden view takes no
     * layout space.
     */
    public int getVisibility(boolean visibility) {

        if (visibility) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }
}
