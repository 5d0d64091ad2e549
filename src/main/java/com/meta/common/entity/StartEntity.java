/*
 * Pairs an int start type with a params string. It can be built empty and filled through the
 * setters, or filled in one step through the two-argument constructor.
 */
package com.meta.common.entity;

public class StartEntity {
    public StartEntity() {
    }

    private int type;
    private String params;

    public String getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StartEntity(int type, String params) {
        this.type = type;
        this.params = params;
    }
}
