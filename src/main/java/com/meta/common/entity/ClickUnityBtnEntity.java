/*
 * Pairs an int button id with a fastjson JSONObject payload, built either empty and filled through
 * the setters or in one step through the two-argument constructor.
 */
package com.meta.common.entity;

import com.alibaba.fastjson.JSONObject;

public class ClickUnityBtnEntity {

    private int        clickBtnId;
    private JSONObject jsonObject;

    /**
     * Leaves clickBtnId at 0 and jsonObject null until the setters run.
     */
    public ClickUnityBtnEntity() {
    }

    public int getClickBtnId() {
        return clickBtnId;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setClickBtnId(int clickBtnId) {
        this.clickBtnId = clickBtnId;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * 需要根据后台返回的字段定制实体类
     *
     * @param clickBtnId Unity点击按钮的ID
     * @param jsonObject 客户定制的json字符串
     */
    public ClickUnityBtnEntity(int clickBtnId, JSONObject jsonObject) {
        this.clickBtnId = clickBtnId;
        this.jsonObject = jsonObject;
    }
}
