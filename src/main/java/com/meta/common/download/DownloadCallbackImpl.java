/*
 * Gives empty default bodies for IDownloadCallback so subclasses override only the events they
 * need, while onOpenNext stays abstract. Only onError does anything: it shows a toast for a
 * cancellation.
 */
package com.meta.common.download;

import com.alibaba.fastjson.JSONObject;
import com.meta.common.manager.ActivityManager;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.utils.StringUtils;
import com.lannelix.unity.bridge.download.DownloadNotifyData;

/**
 * 下载结果回调
 */
public abstract class DownloadCallbackImpl implements IDownloadCallback {
    @Override
    public void onNeedUpdate() {

    }

    @Override
    public void onError(boolean cancel, String msg) {
        try {
            // The toast appears only for a cancellation with a non-empty message. Any exception
            // from finding the current activity or showing the toast is swallowed, so the callback
            // does not throw.
            if (cancel && StringUtils.isNotEmpty(msg)) {
                MetaToast.INSTANCE.showToast(ActivityManager.getInstance().getCurrentActivity(), msg, 0, 17, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDownloading(DownloadNotifyData notifyData) {

    }

    @Override
    public void onDownloadComplete(JSONObject jsonObject) {

    }

    @Override
    public void onDownloadUnset(DownloadNotifyData notifyData) {

    }

    @Override
    public void fromDownloadingComplete(JSONObject jsonObject) {
    }

    @Override
    public void fromDownloadingComplete(DownloadNotifyData notifyData) {
    }

    @Override
    public void onFromQueryDownloadStatus(int state) {
    }


}
