/*
 * Holds one download's state as reported by Unity, with each field bound to a JSON key through
 * JSONField so fastjson can fill it from a notify message. Besides plain getters and setters, it
 * derives two values. One is a download id that joins the module type and the item id. The other
 * is a scene type computed from the module type through DownloadModuleType.
 */
package com.lannelix.unity.bridge.download;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class DownloadNotifyData {
    /**
     * Joins type and id with a hyphen: type 1 and id "abc" give "1-abc", and a null id gives
     * "1-null".
     */
    public String getDownloadId() {
        return this.getModuleType() + "-" + this.getModuleTypeItemId();
    }

    @JSONField(name = "id")
    private String moduleTypeItemId;

    public String getModuleTypeItemId() {
        return this.moduleTypeItemId;
    }

    public void setModuleTypeItemId(String id) {
        this.moduleTypeItemId = id;
    }

    /**
     * Matched against DownloadModuleType codes by getSceneType; a code with no constant counts as
     * UNKNOWN.
     */
    @JSONField(name = "type")
    private int moduleType;

    public int getModuleType() {
        return this.moduleType;
    }

    public void setModuleType(int type) {
        this.moduleType = type;
    }

    /**
     * Starts as an empty object, so a message without extend still leaves a non-null value, though
     * setExtend can store null.
     */
    @JSONField(name = "extend")
    private JSONObject extend = new JSONObject();

    public JSONObject getExtend() {
        return this.extend;
    }

    public void setExtend(JSONObject extend) {
        this.extend = extend;
    }

    /**
     * Holds a DownloadStatus code; the annotation only marks the expected constants and checks
     * nothing.
     */
    @JSONField(name = "status")
    @DownloadStatus
    private int status;

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * soFar and total are kept as strings defaulting to "0", so callers must parse them before
     * doing arithmetic.
     */
    @JSONField(name = "soFar")
    private String soFar = "0";

    public String getSoFar() {
        return this.soFar;
    }

    public void setSoFar(String soFar) {
        this.soFar = soFar;
    }

    @JSONField(name = "total")
    private String total = "0";

    public String getTotal() {
        return this.total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @JSONField(name = "versionCode")
    private long versionCode;

    public long getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    @JSONField(name = "downloadUrl")
    private String downloadUrl;

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @JSONField(name = "errorType")
    private int errorType;

    public int getErrorType() {
        return this.errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    @JSONField(name = "errorMsg")
    private String errorMsg;

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(String msg) {
        this.errorMsg = msg;
    }

    @JSONField(name = "srcInterface")
    private String srcInterface;

    public String getSrcInterface() {
        return this.srcInterface;
    }

    public void setSrcInterface(String src) {
        this.srcInterface = src;
    }

    /**
     * Holds a ResStatus code, such as 3 for UPDATE_REQUIRED.
     */
    @JSONField(name = "resStatus")
    @ResStatus
    private int resStatus;

    public int getResStatus() {
        return this.resStatus;
    }

    public void setResStatus(int status) {
        this.resStatus = status;
    }

    @JSONField(name = "speed")
    private double speed;

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Has no JSONField mapping; its value is replaced from moduleType whenever getSceneType runs.
     */
    private int sceneType = -1;

    /**
     * Recomputes and overwrites sceneType on every call. Types 1 and 5 give 1, type 3 gives 2, and
     * anything else, such as 2 or 1001, gives -1. A value stored through setSceneType is therefore
     * replaced on the next read.
     */
    public int getSceneType() {
        DownloadModuleType type = DownloadModuleType.valueOf(this.getModuleType());

        if (type == DownloadModuleType.ROOM_MAP_MODULE || type == DownloadModuleType.UNITY_ROOM_MAP_MODULE) {
            sceneType = 1;
        } else if (type == DownloadModuleType.ROOM_MAP_TEMPLATE_MODULE) {
            sceneType = 2;
        } else {
            sceneType = -1;
        }

        return this.sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Leaves out resStatus and sceneType.
     */
    @Override
    public String toString() {
        return "DownloadNotifyData{" +
                "moduleTypeItemId='" + moduleTypeItemId + '\'' +
                ", moduleType=" + moduleType +
                ", extend=" + extend +
                ", status=" + status +
                ", soFar='" + soFar + '\'' +
                ", total='" + total + '\'' +
                ", versionCode=" + versionCode +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", errorType=" + errorType +
                ", errorMsg='" + errorMsg + '\'' +
                ", srcInterface='" + srcInterface + '\'' +
                ", speed=" + speed +
                '}';
    }
}
