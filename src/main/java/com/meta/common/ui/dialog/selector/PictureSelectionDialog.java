/*
 * Bottom-sheet picker offering three image actions (set a default image, take a photo, choose a
 * stored picture) plus cancel. Each action button calls the matching method on the optional
 * OnPicSelectionCallback, if one is set, and then dismisses the dialog. setupWindow pins the
 * window to the bottom at full width and content height with the AnimBottom animation. initView2
 * wires the buttons found in the layout from getLayoutId.
 */
package com.meta.common.ui.dialog.selector;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meta.common.R;
import com.meta.core.base.BaseAppCompatDialog;
import com.meta.core.ui.dialog.OnMultiClickListener;

public class PictureSelectionDialog extends BaseAppCompatDialog {

    /**
     * Optional; while null, the action buttons only dismiss the dialog.
     */
    private OnPicSelectionCallback callback;

    public PictureSelectionDialog(Context context) {
        super(context);
    }

    public PictureSelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        Window window = getWindow();
        // Anchors the window to the bottom edge. It spans the full screen width and takes the
        // height its content needs.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView2() {
        TextView tvSelectDefault = findViewById(R.id.tv_select_default);
        // The label is set in code here, replacing whatever text the layout gives this view.
        tvSelectDefault.setText(R.string.set_a_default_image);
        tvSelectDefault.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onValidClick(View v) {
                // The callback is read when the button is tapped, so it may be set after the
                // dialog is shown. The dialog is dismissed whether or not a callback exists.
                if (callback != null) callback.onSetDefaultImage();
                PictureSelectionDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_take_photo).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onValidClick(View v) {
                // Only reports the choice; requesting permission and taking the photo are left to
                // the callback.
                if (callback != null) callback.onApplyCapturePermiss();
                PictureSelectionDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_take_pic).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onValidClick(View v) {
                if (callback != null) callback.onApplyStorePicPermiss();
                PictureSelectionDialog.this.dismiss();
            }
        });
        // Cancel only dismisses the dialog and notifies no callback.
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View view) {
        PictureSelectionDialog.this.dismiss();
    }

    @Override
    public boolean isSwipeDismissEnabled() {
        // Opts into the base dialog's swipe and outside-touch dismissal; neither path calls the
        // callback.
        return true;
    }

    @Override
    public boolean isCancelableOnTouch() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.box_dialog_custom_layout;
    }

    /**
     * Returns the callback it was given, not the dialog, so further calls cannot be chained on the
     * dialog.
     */
    public OnPicSelectionCallback setCallback(OnPicSelectionCallback callback) {
        this.callback = callback;
        return callback;
    }

    public interface OnPicSelectionCallback {

        void onApplyCapturePermiss();

        void onApplyStorePicPermiss();

        void onSetDefaultImage();
    }
}
