/*
 * Holds the settings for one download: module type, URL, priority, title and description, button
 * text resources, and flags for silent, cancelable and auto-retry behaviour. The constructors
 * chain from the two-argument form down to the five-argument one. Setters let callers change any
 * field afterwards. getTextRes works out the text to show by falling back to defaultTextRes when
 * no explicit textRes was set.
 */
package com.meta.common.download;

import androidx.annotation.StringRes;

import com.lannelix.unity.bridge.download.DownloadModuleType;

/**
 * 下载基础模型
 */
public class BasicDownloadConfigModel {
    /**
     * Both start as empty strings, so an object built with the no-argument constructor returns ""
     * rather than null for them.
     */
    private String title = "", description = "";
    private DownloadModuleType moduleType;
    private String url;
    /**
     * 调用方设置textRes将覆盖defaultTextRes
     * textRes未设置将使用defaultTextRes的值，若defaultTextRes未设置则没有文案显示
     */
    @StringRes
    private int textRes;
    /**
     * 如果设置了defaultTextRes，视图在默认情况下使用defaultTextRes的值
     */
    @StringRes
    private int defaultTextRes;

    /**
     * true 按钮区域不显示任何可点击事件
     */
    private boolean silent = false;
    /**
     * 是否允许取消
     */
    private boolean cancelable = false;
    /**
     * 是否自动重试
     */
    private boolean autoRetry = true;

    /**
     * The value 1 survives only with the no-argument constructor; every other constructor
     * overwrites it.
     */
    private int priority = 1;

    public BasicDownloadConfigModel() {
    }

    public BasicDownloadConfigModel(DownloadModuleType moduleType, String url) {
        // Passes priority 0, not the field's initial value of 1.
        this(moduleType, url, 0);
    }

    public BasicDownloadConfigModel(DownloadModuleType moduleType, String url, int priority) {
        // Title and description become empty strings.
        this(moduleType, url, priority, "", "");
    }

    public BasicDownloadConfigModel(DownloadModuleType moduleType, String url, int priority, String title, String description) {
        this.moduleType = moduleType;
        this.url = url;
        this.priority = priority;
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public DownloadModuleType getModuleType() {
        return moduleType;
    }

    public String getUrl() {
        return url;
    }

    public int getDefaultTextRes() {
        return defaultTextRes;
    }

    public int getTextRes() {
        // 0 counts as unset. The fallback is copied into textRes, so it sticks: with textRes 0 and
        // defaultTextRes 5, this returns 5 and stores 5, and a later setDefaultTextRes(7) still
        // returns 5.
        if (textRes == 0&&defaultTextRes!=0) {
            textRes = defaultTextRes;
        }
        return textRes;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 0-低
     * 1-中（默认）
     * 2-高
     */
    public int getPriority() {
        return priority;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setModuleType(DownloadModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    /**
     * Has no effect on getTextRes once textRes has already taken the earlier default.
     */
    public void setDefaultTextRes(int defaultTextRes) {
        this.defaultTextRes = defaultTextRes;
    }

    /**
     * Passing 0 lets the next getTextRes fall back to defaultTextRes again.
     */
    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
