/*
 * Integer download states used to annotate DownloadNotifyData.status; two custom codes sit above
 * 1000.
 */
package com.lannelix.unity.bridge.download;

public @interface DownloadStatus {
    int PENDING = 0;
    int STARTED = 1;
    int CONNECTED = 2;
    int PROGRESS = 3;
    int BLOCK_COMPLETE = 4;
    int RETRY = 5;
    int COMPLETED = 6;
    int WARN = 7;
    int ERROR = 8;
    int PAUSED = 9;

    int CUSTOM_FIRST = 1001;
    int CUSTOM_SECOND = 1002;
}
