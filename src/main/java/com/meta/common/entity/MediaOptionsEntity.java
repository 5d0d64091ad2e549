/*
 * Holds an integer option id paired with a fastjson JSONObject of option data. It can be built
 * empty and filled through the setters, or filled in one step through the two-argument
 * constructor.
 */
package com.meta.common.entity;

import com.alibaba.fastjson.JSONObject;

public class MediaOptionsEntity {
    private int optionId;
    private JSONObject jsonObject;

    public MediaOptionsEntity() {
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public MediaOptionsEntity(int optionId, JSONObject jsonObject) {
        this.optionId = optionId;
        this.jsonObject = jsonObject;
    }
}
