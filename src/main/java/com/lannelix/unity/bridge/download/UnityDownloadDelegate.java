/*
 * Sends download commands from native code to Unity. Each is a function name plus an optional JSON
 * payload, passed to UnityProtocolDelegate.doCallUnityHandler under the stored module name. Start,
 * retry and update share the payload from buildRequestParams. Delete and pause send only type and
 * id, and resume sends type and a numeric id. Pause-all, query-all and skip-hotfix send no
 * payload. DownloadModuleDelegate's constructor sets the module name here.
 */
package com.lannelix.unity.bridge.download;

import com.alibaba.fastjson.JSONObject;
import com.meta.core.utils.StringUtils;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

public class UnityDownloadDelegate {
    /**
     * Null until setModuleName runs; every request carries it as the Unity target module.
     */
    private String moduleName;

    /**
     * Normalizes the full payload. A versionCode of 0 is sent as "1", and other values go as their
     * decimal string, so 42 becomes "42". A resourceId that StringUtils.isNotEmpty rejects becomes
     * an empty string, and a null extend becomes an empty object. The key resourceID uses a
     * capital ID.
     */
    private JSONObject buildRequestParams(int moduleType, String id, String downloadUrl, long versionCode, String resourceId, JSONObject extend) {
        JSONObject data = new JSONObject();

        data.put("type", moduleType);
        data.put("id", id);
        data.put("downloadUrl", downloadUrl);
        data.put("resourceID", StringUtils.isNotEmpty(resourceId) ? resourceId : "");
        data.put("versionCode", String.valueOf(versionCode == 0 ? 1 : versionCode));
        data.put("extend", extend == null ? new JSONObject() : extend);

        return data;
    }

    private UnityDownloadDelegate() {
    }

    private static UnityDownloadDelegate instance;

    public static UnityDownloadDelegate getInstance() {
        if (instance == null) {
            synchronized (UnityDownloadDelegate.class) {
                if (instance == null) {
                    instance = new UnityDownloadDelegate();
                }
            }
        }

        return instance;
    }

    // region 接口
    public void deleteDownload(int moduleType, String id) {
        // Identifies the download by type and id only.
        JSONObject requestParams = new JSONObject();

        requestParams.put("type", moduleType);
        requestParams.put("id", id);

        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.DELETE,
                requestParams
        );
    }

    public void startDownload(int moduleType, String id, String downloadUrl, long versionCode, String resourceId, JSONObject extend) {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.DOWNLOAD_NOW,
                this.buildRequestParams(moduleType, id, downloadUrl, versionCode, resourceId, extend)
        );
    }

    public void pauseDownload(int moduleType, String id) {
        JSONObject requestParams = new JSONObject();

        requestParams.put("type", moduleType);
        requestParams.put("id", id);

        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.PAUSE,
                requestParams
        );
    }

    public void pauseAllDownloads() {
        // Like queryAllDownloadStatus and skipHotfix, sends only the function name with no
        // payload.
        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.PAUSE_ALL
        );
    }

    public void queryAllDownloadStatus() {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.QUERY_ALL_DOWNLOAD_STATUS
        );
    }

    public void queryDownloadStatus(int moduleType, String id, long versionCode, String resourceId, boolean checkServer, JSONObject extend) {
        JSONObject requestParams = new JSONObject();

        requestParams.put("type", moduleType);
        requestParams.put("id", id);


        // Room map type 1 sends versionCode unchanged, so 0 goes as "0"; every other type turns 0
        // into "1", as buildRequestParams does.
        if (moduleType == DownloadModuleType.ROOM_MAP_MODULE.getValue()) {
            requestParams.put("versionCode", String.valueOf(versionCode));
        } else {
            requestParams.put("versionCode", String.valueOf(versionCode == 0 ? 1 : versionCode));
        }

        requestParams.put("resourceID", StringUtils.isNotEmpty(resourceId) ? resourceId : "");
        requestParams.put("extend", extend == null ? new JSONObject() : extend);
        // checkServer travels as the number 1 or 0, not as a boolean.
        requestParams.put("checkServer", checkServer ? 1 : 0);

        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.QUERY_DOWNLOAD_STATUS,
                requestParams
        );
    }

    public void resumeDownload(int moduleType, int id) {
        // Here id is an int, so it enters the payload as a JSON number, where the other calls send
        // a string.
        JSONObject requestParams = new JSONObject();

        requestParams.put("type", moduleType);
        requestParams.put("id", id);

        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.RESUME,
                requestParams
        );
    }

    public void retryDownload(int moduleType, String id, String downloadUrl, long versionCode, String resourceId, JSONObject extend) {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.RETRY,
                this.buildRequestParams(moduleType, id, downloadUrl, versionCode, resourceId, extend)
        );
    }

    // 设置内部使用的Module名
    public void setModuleName(String moduleName) {
        // DownloadModuleDelegate's constructor calls this with "Download"; a later call retargets
        // every subsequent request.
        this.moduleName = moduleName;
    }

    public void skipHotfix() {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.SKIP_HOTFIX
        );
    }

    public void updateDownload(int moduleType, String id, String downloadUrl, long versionCode, String resourceId, JSONObject extend) {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(
                this.moduleName,
                Function.InterfaceName.UPDATE,
                this.buildRequestParams(moduleType, id, downloadUrl, versionCode, resourceId, extend)
        );
    }
    // endregion
}
