/*
 * Declares the events reported to a download listener: progress, success, failure, removal of a
 * record, completion state, a status query result, a needed update and a request to open the next
 * page.
 */
package com.meta.common.download;

import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.download.DownloadNotifyData;

/**
 * 下载结果回调
 */
public interface IDownloadCallback {
    /**
     * 下载失败
     */
    void onError(boolean cancel,String msg);

    /**
     * 下载中
     */
    void onDownloading(DownloadNotifyData notifyData);

    /**
     * 下载成功
     */
    void onDownloadComplete(JSONObject extendParams);

    /**
     * 删除下载记录
     */
    void onDownloadUnset(DownloadNotifyData notifyData);

    /**
     * 开启下一个页面
     */
    void onOpenNext(JSONObject downloadConfigParams);

    /**
     * 下载完成状态
     */
    void fromDownloadingComplete(JSONObject extendParams);

    /**
     * Overload that receives the notify data instead of the extended JSON parameters.
     */
    void fromDownloadingComplete(DownloadNotifyData notifyData);

    /**
     * 查询下载状态回调
     */
    void onFromQueryDownloadStatus(int state);

    /**
     * Signals that an update is needed; DownloadCallbackImpl leaves it empty.
     */
    void onNeedUpdate();



}
