/*
 * Declares what a download progress view must implement to switch among its default, downloading,
 * paused, waiting, completed, retry, opening and update looks, and to report the int status it
 * currently shows.
 */
package com.meta.common.download.view;

import androidx.annotation.StringRes;

/**
 * @description: 下载进度条样式
 */
public interface IProgressStyle {

    /**
     * 设置默认样式
     *
     * @param isBindGame 是不是已绑定游戏
     */
    void setDownloadDefaultStyle(boolean isBindGame, @StringRes int stringId);

    /**
     * @param progress 下载进度
     */
    void setDownloadingStyle(float progress);

    void setPauseStyle(float progress);

    void setWaitingStyle(float progress);

    void setCompletedStyle(@StringRes int stringId);

    void setAgainStyle();

    void setOpeningStyle();

    void setUpdateStyle();

    int getStyleDownloadStatus();
}
