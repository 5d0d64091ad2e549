/*
 * Callbacks for download notices: a full list, or one download's update.
 */
package com.lannelix.unity.bridge.download;

import java.util.List;

public interface NativeDownloadProxyListener {
    void onAllDownloadStatusNotify(List<DownloadNotifyData> dataList);

    void onDownloadNotify(DownloadNotifyData notifyData);
}
