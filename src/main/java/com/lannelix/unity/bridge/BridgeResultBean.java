/*
 * Mutable holder for one result, read and written only through its getters and setters.
 */
package com.lannelix.unity.bridge;

import com.alibaba.fastjson.JSONObject;

/**
 * Common shape of Unity's result payloads: status, message and the free-form extJsonInfo.
 */
public class BridgeResultBean {
    /**
     * Starts at 0, and message and extJsonInfo start as null, until a setter runs.
     */
    private int status;
    private String message;
    private JSONObject extJsonInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getExtJsonInfo() {
        return extJsonInfo;
    }

    public void setExtJsonInfo(JSONObject extJsonInfo) {
        this.extJsonInfo = extJsonInfo;
    }
}
