/*
 * Receives download status messages from Unity, binds their JSON to DownloadNotifyData objects and
 * passes them to one registered listener. onReceiverUnityMessage sends the bulk notice to
 * notifyAllDownloadStatus and the single notice to notifyDownloadStatus. Creating the singleton
 * also hands this module's name to UnityDownloadDelegate, which uses it as the target of its
 * outgoing requests. Requests sent before getInstance first runs therefore carry a null module
 * name.
 */
package com.lannelix.unity.bridge.download;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;

import java.util.ArrayList;
import java.util.List;

public class DownloadModuleDelegate extends BaseModuleDelegate {
    private void notifyAllDownloadStatus(JSONObject data) {
        // A null payload, or one without resultList, is dropped with no callback.
        if (data != null && data.containsKey("resultList")) {
            try {
                // The array is written back to text and parsed again so that each element binds to
                // DownloadNotifyData through its JSONField names.
                List<DownloadNotifyData> dataList = JSON.parseArray(
                        data.getJSONArray("resultList").toJSONString(), DownloadNotifyData.class
                );

                if (listener != null) {
                    // A null parse result becomes an empty list, so the listener never receives
                    // null.
                    listener.onAllDownloadStatusNotify(dataList == null ? new ArrayList<>() : dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyDownloadStatus(JSONObject data) {
        if (data != null) {
            try {
                DownloadNotifyData notifyData = JSON.parseObject(data.toJSONString(), DownloadNotifyData.class);

                if (notifyData != null) {
                    if (listener != null) {
                        listener.onDownloadNotify(notifyData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static DownloadModuleDelegate sInstance;

    public static DownloadModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (DownloadModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new DownloadModuleDelegate();
                }
            }
        }

        return sInstance;
    }

    private DownloadModuleDelegate() {
        UnityDownloadDelegate.getInstance().setModuleName(this.getModuleName());
    }

    /**
     * Only one listener is kept: setting another replaces it, and with null, messages are still
     * parsed but not delivered.
     */
    private NativeDownloadProxyListener listener;

    public void setDownloadListener(NativeDownloadProxyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getModuleName() {
        return "Download";
    }

    @Override
    public void onReceiverUnityMessage(String function, JSONObject data) {
        if (Function.InterfaceName.ALL_DOWNLOAD_STATUS_NOTIFY.equals(function)) {
            this.notifyAllDownloadStatus(data);
        } else if (Function.InterfaceName.DOWNLOAD_NOTIFY.equals(function)) {
            this.notifyDownloadStatus(data);
        }
    }
}
