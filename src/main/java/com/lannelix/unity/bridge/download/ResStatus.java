/*
 * Resource status codes for DownloadNotifyData.resStatus; unknown is 100.
 */
package com.lannelix.unity.bridge.download;

public @interface ResStatus {
    int NONE = 0;

    int LOCAL = 1;

    int REMOTE = 2;

    int UPDATE_REQUIRED = 3;

    int DOWNLOADING = 4;

    int UNKNOWN = 100;
}
