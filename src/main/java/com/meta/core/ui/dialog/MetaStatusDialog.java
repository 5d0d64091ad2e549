/*
 * Wraps a loading view dialog built from a context; callers set its text, show it over an
 * activity, ask whether it shows, and dismiss it, each call passing straight through.
 */
package com.meta.core.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.meta.core.widget.vdialog.LoadingViewDialog;

/**
 *    Dialog 管理类
 */

public class MetaStatusDialog {
    private final LoadingViewDialog loadingDialog;

    public MetaStatusDialog(Context context) {
        loadingDialog = new LoadingViewDialog(context);
    }

    public void dismiss() {
        loadingDialog.dismiss();
    }

    public boolean isShowing() {
        return loadingDialog.isAttached();
    }


    /**
     * Returns this so setting the text can be chained into show(activity).
     */
    public MetaStatusDialog setLoadingContent(String loadingContent) {
        loadingDialog.setLoadingContent(loadingContent);
        return this;
    }

    public void show(Activity activity) {
        loadingDialog.show(activity);
    }
}
