/*
 * Describes one reward item in a cycle day: its content id and image URL, how many are given, and
 * an int type. fastjson maps each field by its explicit @JSONField name.
 */
package com.meta.common.entity.sign;

import com.alibaba.fastjson.annotation.JSONField;

public class RewardSubItemBean {
    /**
     * These constants are Strings, while SignRewardDataBean.ContentType declares the same names as
     * ints. Use the variant whose type matches the value you compare.
     */
    public @interface ContentType {
        String WEE_COIN = "1";
        String DFI = "2";
    }

    public @interface PackType {
        int CURRENCY = 0;
        int DRESS = 1;
        int COMPONET = 2;
    }

    @JSONField(name = "contentId")
    private String contentId;

    @JSONField(name = "contentUrl")
    private String contentUrl;

    @JSONField(name = "count")
    private int count;

    @JSONField(name = "type")
    private int type;

    public String getContentId() {
        return contentId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }
}
