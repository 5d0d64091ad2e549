/*
 * Single-method listener that receives the DownloadNotifyData produced by a download status query.
 */
package com.meta.common.download;

import com.lannelix.unity.bridge.download.DownloadNotifyData;

public interface OnDownloadQueryCallback {
    void onDownloadQueryResult(DownloadNotifyData notifyData);
}
