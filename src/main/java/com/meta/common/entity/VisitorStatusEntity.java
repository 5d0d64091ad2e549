/*
 * Carries one int that fastjson reads from the JSON key visitorStatus, left at 0 when nothing sets
 * it.
 */
package com.meta.common.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class VisitorStatusEntity {



    @JSONField(name = "visitorStatus")
    private int visitorStatus;


    public int getVisitorStatus() {
        return visitorStatus;
    }

    public void setVisitorStatus(int visitorStatus) {
        this.visitorStatus = visitorStatus;
    }
}
