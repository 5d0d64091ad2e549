package com.meta.common.manager.audio.player;

import android.net.Uri;

import androidx.annotation.IntDef;

/**
 * 播放监听
 */
public interface IAudioPlayListener {
    /**
     * 开始播放
     */
    void onStart(Uri uri);

    /**
     * 播放完成回调
     */
    void onComplete(Uri uri);

    /**
     * 播放停止回调
     */
    void onStop(Uri uri);

    /**
     * 播放出错/异常回调
     */
    void onError(@ErrorCode int errorCode);

    /**
     * 播放异常code
     */
    @IntDef({ErrorCode.ERROR_1000, ErrorCode.ERROR_1001})
    @interface ErrorCode {
        /**
         * 播放音频的URI为空
         */
        int ERROR_1000 = 1000;

        /**
         * 播放出错
         */
        int ERROR_1001 = 1001;
    }
}
