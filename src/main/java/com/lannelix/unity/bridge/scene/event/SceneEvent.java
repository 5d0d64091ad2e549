/*
 * Carries one scene event: a code, a status marked @SceneStatus, a sticky flag and extra JSON. It
 * is built through one of two constructors, and the three-argument form passes sticky as false.
 * Type and message are filled in afterwards through setters, while sticky and the extra JSON can
 * only be given at construction.
 */
package com.lannelix.unity.bridge.scene.event;

import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.scene.SceneStatus;

public class SceneEvent {
    private int type;
    /**
     * Starts as an empty string, so getMessage returns non-null until setMessage is called.
     */
    private String message = "";
    private int code;
    private @SceneStatus
    int status;
    private boolean sticky;
    private JSONObject extJsonInfo;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getExtJsonInfo() {
        // A null extra payload yields a fresh empty JSONObject on each call, so callers never see
        // null, but anything put into that object is not kept on the event.
        return extJsonInfo == null ? new JSONObject() : extJsonInfo;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SceneEvent(int code, int status, JSONObject extJsonInfo) {
        this(code, status, false, extJsonInfo);
    }

    public SceneEvent(int code, int status, boolean sticky, JSONObject extJsonInfo) {
        this.code = code;
        this.status = status;
        this.sticky = sticky;
        this.extJsonInfo = extJsonInfo;
    }
}
