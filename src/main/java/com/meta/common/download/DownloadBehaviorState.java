/*
 * Lists three download behaviours, each with an integer code and a message, which DownloadTrack
 * sends as event values. valueOf(int) maps a code back to its state.
 */
package com.meta.common.download;

/**
 * 下载行为
 */
public enum DownloadBehaviorState {
    START_DOWNLOAD(0, "开始下载"),
    DOWNLOAD_SUCCESS(1, "下载成功"),
    DOWNLOAD_ERROR(-1, "下载失败");

    private int code;
    private String msg;

    DownloadBehaviorState(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMessage() {
        return msg;
    }

    public int getValue() {
        return this.code;
    }

    /**
     * Any code with no match, such as 5, gives DOWNLOAD_ERROR instead of null or an exception.
     */
    public static DownloadBehaviorState valueOf(int rankValue) {
        for (DownloadBehaviorState c : values()) {
            if (c.code == rankValue) {
                return c;
            }
        }
        return DOWNLOAD_ERROR;
    }
}
