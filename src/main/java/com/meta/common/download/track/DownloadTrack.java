/*
 * Turns DownloadNotifyData into a "download" analytics event sent through TraceEventManager.
 * trackDownloadEvent builds the parameter map. The three wrappers fix the behaviour state and use
 * the application context, and start and success send an empty error with code -1. A successful
 * room map download also asks TaskModuleDelegate for task update 11.
 */
package com.meta.common.download.track;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meta.common.context.AppContext;
import com.meta.common.download.DownloadBehaviorState;
import com.meta.common.trace.TraceEventManager;
import com.meta.core.utils.StringUtils;
import com.lannelix.unity.bridge.download.DownloadModuleType;
import com.lannelix.unity.bridge.download.DownloadNotifyData;
import com.lannelix.unity.bridge.task.TaskModuleDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载埋点相关
 *
 */
public class DownloadTrack {

    /**
     * 提取扩展数据中title字段
     */
    private static String extractTitle(DownloadNotifyData notifyData) {
        // The title stays "" when the extend data is null or has no "title" key.
        String title = "";
        JSONObject ever=notifyData.getExtend();
        if (ever != null && ever.containsKey("title")) {
            title = ever.getString("title");
        }
        return title;
    }

    public static void trackDownloadEvent(Context context, DownloadNotifyData notifyData, DownloadBehaviorState behaviorState, String code, int state) {
        HashMap<String, Object> trackParams = new HashMap<>();
        // The module type is sent twice, as a readable message and as its numeric id.
        trackParams.put("down_type", DownloadModuleType.valueOf(notifyData.getModuleType()).getMessage());//下载类型
        trackParams.put("down_type_id", notifyData.getModuleType());//下载类型id
        // The item id is sent as a string.
        trackParams.put("down_id", String.valueOf(notifyData.getModuleTypeItemId()));//下载id
        trackParams.put("down_title", extractTitle(notifyData));
        trackParams.put("state", behaviorState.getValue());//下载状态state
        trackParams.put("state_message", behaviorState.getMessage());//下载状态state
        // The error text becomes "" whenever StringUtils.isNotEmpty rejects code.
        trackParams.put("error", StringUtils.isNotEmpty(code) ? code : "");//错误信息
        // The int argument named state fills "error_code", while the string named code fills
        // "error".
        trackParams.put("error_code", state);//错误码
        TraceEventManager.getInstance().trackEventWithParams(context, "download", "download", trackParams);
    }

    public static void trackDownloadError(DownloadNotifyData notifyData, String code, int state) {
        trackDownloadEvent(AppContext.app, notifyData, DownloadBehaviorState.DOWNLOAD_ERROR, code, state);
    }

    public static void trackDownloadStart(DownloadNotifyData notifyData) {
        // -1 stands for no error code on events that are not errors.
        trackDownloadEvent(AppContext.app, notifyData, DownloadBehaviorState.START_DOWNLOAD, "", -1);
    }

    public static void trackDownloadSuccess(DownloadNotifyData notifyData) {
        trackDownloadEvent(AppContext.app, notifyData, DownloadBehaviorState.DOWNLOAD_SUCCESS, "", -1);
        // Only the Unity and non-Unity room map types trigger the extra task update, and only
        // after the success event has been sent.
        if (notifyData.getModuleType() == DownloadModuleType.UNITY_ROOM_MAP_MODULE.getValue()
                || notifyData.getModuleType() == DownloadModuleType.ROOM_MAP_MODULE.getValue()
        ) {
            TaskModuleDelegate.getInstance().requestTaskUpdate(11);
        }
    }
}
