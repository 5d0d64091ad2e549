/*
 * Implements IProgressStyle by restyling one ProgressTextView for each download state: background,
 * text, progress and an integer status. Failed, default, completed, opening and update states use
 * a plain background, filled or outlined depending on useGradient. Downloading, pause and waiting
 * draw an outlined track with a solid fill through setProgressBackground. Status codes written are
 * 0 default, 1 waiting, 2 downloading, 3 pause, 4 failed, 5 completed or opening and 6 update, and
 * getStyleDownloadStatus reads them back from the view.
 */
package com.meta.common.download.rectangle;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.StringRes;

import com.meta.common.R;
import com.meta.common.download.view.IProgressStyle;
import com.meta.common.widget.progressbtn.ProgressTextView;
import com.meta.core.utils.NumberUtils;
import com.meta.core.utils.ResUtils;
import com.meta.core.utils.SizeUtils;

/**
 * 矩形进度样式-使用代码实现该类
 */

public class RectangleProgressStyleHelper implements IProgressStyle {
    private final ProgressTextView progressView;
    /**
     * Chosen once at construction; setDownloadDefaultStyle ignores it and uses its own parameter.
     */
    private final boolean useGradient;

    public RectangleProgressStyleHelper(ProgressTextView progressView, boolean useGradient) {
        this.progressView = progressView;
        this.useGradient = useGradient;
    }

    private GradientDrawable createSolidDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // The corner radius comes from the view, so every drawable matches the view's shape.
        gradientDrawable.setCornerRadius(progressView.getShapeRadiusSize());
        return gradientDrawable;
    }

    private GradientDrawable createGradientDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Both stops use the same colour, so this draws as one even fill.
        gradientDrawable.setColors(new int[]{Color.parseColor("#13DA9D"), Color.parseColor("#13DA9D")});
        gradientDrawable.setCornerRadius(progressView.getShapeRadiusSize());
        gradientDrawable.setDither(true);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        return gradientDrawable;
    }

    private GradientDrawable createStrokeDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(SizeUtils.a(1.0f), Color.parseColor("#13DA9D"));
        // White inside the coloured outline.
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(progressView.getShapeRadiusSize());
        return gradientDrawable;
    }

    private void applyOutlineStyle() {
        progressView.setBackground(createStrokeDrawable());
        progressView.setTextColor(progressView.getContext().getResources().getColor(R.color.color_2F2F2F));
        resetStyle();
    }

    private void applyGradientStyle() {
        progressView.setBackground(createGradientDrawable());
        progressView.setTextColor(progressView.getContext().getResources().getColor(R.color.color_2F2F2F));
        resetStyle();
    }

    /**
     * Returns whatever status the view last received, whether from these methods or from other
     * code.
     */
    @Override
    public int getStyleDownloadStatus() {
        return progressView.getStatus();
    }

    @Override
    public void setAgainStyle() {
        // Clearing progress keeps a fill from showing behind the failed label.
        progressView.setProgress(0);
        if (useGradient) {
            applyGradientStyle();
        } else {
            applyOutlineStyle();
        }
        progressView.setText(ResUtils.j(R.string.label_failed_dlt));
        progressView.setStatus(4);
    }

    @Override
    public void setCompletedStyle(@StringRes int textRes) {
        if (useGradient) {
            applyGradientStyle();
        } else {
            applyOutlineStyle();
        }
        progressView.setText(ResUtils.j(textRes));
        // Completed and opening both write 5, so the status alone cannot tell them apart.
        progressView.setStatus(5);
    }

    @Override
    public void setDownloadDefaultStyle(boolean useGradient, @StringRes int titleRes) {
        progressView.setProgress(0);
        // This is the parameter, which shadows the field, so each call picks filled or outlined.
        if (useGradient) {
            applyGradientStyle();
        } else {
            applyOutlineStyle();
        }
        progressView.setText(ResUtils.j(titleRes));
        progressView.setStatus(0);
    }

    @Override
    public void setDownloadingStyle(float progress) {
        resetStyle();
        float tempProgress;
        int total = NumberUtils.a(progress);
        // The bar only moves forward: it is set when total is below 100 and not lower than the
        // current value. Otherwise, for example with the bar at 60 and total 40, or total 100, the
        // bar stays put and the label uses the bar value divided by 100 (60 gives 0.6).
        if (total < 100 && progressView.getProgress() <= total) {
            progressView.setProgress(total);
        } else {
            tempProgress = (float) progressView.getProgress();
            // A bar at 0 or below gives a label value of 0.
            progress = tempProgress > 0 ? tempProgress / 100 : 0;
        }
        progressView.setText(NumberUtils.c(progress) + "%");
        // The outlined drawable is the track and the solid green drawable is the fill.
        progressView.setProgressBackground(createStrokeDrawable(), createSolidDrawable(Color.parseColor("#13DA9D")));
        progressView.setTextColor(progressView.getContext().getResources().getColor(R.color.color_2F2F2F));
        progressView.setStatus(2);
    }

    @Override
    public void setOpeningStyle() {
        progressView.setProgress(0);
        if (useGradient) {
            applyGradientStyle();
        } else {
            applyOutlineStyle();
        }
        progressView.setStatus(5);
        progressView.setText(ResUtils.j(R.string.label_opening));
    }

    @Override
    public void setPauseStyle(float progress) {
        resetStyle();
        // Unlike the downloading style, this can move the bar backward; only values of 100 or more
        // leave it unchanged.
        if (NumberUtils.a(progress) < 100) {
            progressView.setProgress(NumberUtils.a(progress));
        }
        progressView.setProgressBackground(createStrokeDrawable(), createSolidDrawable(Color.parseColor("#13DA9D")));
        progressView.setText(ResUtils.j(R.string.label_pause_dlt));
        progressView.setTextColor(progressView.getContext().getResources().getColor(R.color.color_2F2F2F));
        progressView.setStatus(3);
    }

    @Override
    public void setUpdateStyle() {
        progressView.setProgress(0);
        // Passes the resource id itself rather than the string from ResUtils.j used elsewhere.
        progressView.setText(R.string.label_to_update_dlt);
        if (useGradient) {
            applyGradientStyle();
        } else {
            applyOutlineStyle();
        }
        progressView.setStatus(6);
    }

    @Override
    public void setWaitingStyle(float progress) {
        resetStyle();

        int backupProgress=0;
        backupProgress=NumberUtils.a(progress);
        // A zero or negative value keeps the bar's current progress, so a queued task with 35
        // already shown stays at 35.
        if(backupProgress<=0){
            backupProgress=progressView.getProgress();
        }

        // A value of 100 or more leaves the bar unchanged.
        if (backupProgress < 100) {
            progressView.setProgress(backupProgress);
        }
        progressView.setText(ResUtils.j(R.string.label_to_waiting_dlt));
        progressView.setProgressBackground(createStrokeDrawable(), createSolidDrawable(Color.parseColor("#13DA9D")));
        progressView.setTextColor(progressView.getContext().getResources().getColor(R.color.color_2F2F2F));
        progressView.setStatus(1);
    }


    private void resetStyle() {

    }
}
