/*
 * Wraps a light loading view dialog built from a context; it is shown over an activity, checked
 * for showing and dismissed, each call passing straight through.
 */
package com.meta.core.ui.light;

import android.app.Activity;
import android.content.Context;

import com.meta.core.widget.vdialog.GlobalLightLoadViewDialog;

/**
 *    Dialog 管理类
 */

public class GlobalLightLoadDialog {
    private final GlobalLightLoadViewDialog loadingDialog;

    public GlobalLightLoadDialog(Context context) {
        loadingDialog = new GlobalLightLoadViewDialog(context);
    }

    public void dismiss() {
        loadingDialog.dismiss();
    }

    /**
     * Counts the wrapped dialog as showing when it is attached.
     */
    public boolean isShowing() {
        return loadingDialog.isAttached();
    }


    public void show(Activity activity) {
        loadingDialog.show(activity);
    }
}
