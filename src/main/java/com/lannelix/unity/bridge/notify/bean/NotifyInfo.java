/*
 * Holds a notify action type and its extension data. The extension is kept both as the raw string
 * last set and as a parsed JSONObject, and the getter serializes the parsed form.
 */
package com.lannelix.unity.bridge.notify.bean;

import com.alibaba.fastjson.JSONObject;

public class NotifyInfo {
    private int actionType;

    /**
     * Package-private; either setter replaces it rather than merging into it.
     */
    JSONObject extJsonInfoData = new JSONObject();
    private String extJsonInfo;

    public int getActionType() {
        return actionType;
    }

    /**
     * Returns the serialized extJsonInfoData; with the default empty object this is "{}".
     */
    public String getExtJsonInfo() {
        return extJsonInfoData.toString();
    }

    public JSONObject getExtJsonInfoData() {
        return extJsonInfoData;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Also parsed into extJsonInfoData, which getExtJsonInfo serializes.
     */
    public void setExtJsonInfo(String extJsonInfo) {
        this.extJsonInfo = extJsonInfo;
        // A null or empty string parses to null, which is replaced with an empty object so
        // getExtJsonInfo still returns {}.
        JSONObject parsed = JSONObject.parseObject(extJsonInfo);
        this.extJsonInfoData = parsed != null ? parsed : new JSONObject();
    }

    public void setExtJsonInfoData(JSONObject extJsonInfoData) {
        this.extJsonInfoData = extJsonInfoData;
    }
}
