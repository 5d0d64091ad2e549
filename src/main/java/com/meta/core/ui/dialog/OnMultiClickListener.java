/*
 * Drops clicks that come too soon after the last accepted one and forwards the rest to
 * onValidClick; optional tags are kept for subclasses.
 */
package com.meta.core.ui.dialog;

import android.view.View;

/**
 * 防止View被连续点击(多击)的工具类，他实现了View.OnClickListener接口,可以替代原生的OnClickListener
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    /**
     * Static, so the int constructor changes the gap for every instance.
     */
    public static int clickInterval = 500;
    private long lastClickTime;
    private Object[] tags;

    public OnMultiClickListener() {

    }

    public Object[] getTags() {
        return tags;
    }

    public void setTags(Object... tags) {
        this.tags = tags;
    }

    public abstract void onValidClick(View view);

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; with 500 ms, clicks at 1000, 1300
        // and 1600 fire at 1000 and 1600 only, as rejected clicks leave the time unchanged.
        if ((currentClickTime - this.lastClickTime) >= clickInterval) {
            this.lastClickTime = currentClickTime;
            onValidClick(v);
        }
    }

    public OnMultiClickListener(Object... tags) {
        this.tags = tags;
    }

    public OnMultiClickListener(int clickInterval) {
        OnMultiClickListener.clickInterval = clickInterval;
    }
}
