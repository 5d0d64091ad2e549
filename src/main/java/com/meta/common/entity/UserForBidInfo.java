/*
 * Pairs an int code with a forbid time kept as an unparsed string. The no-argument constructor
 * leaves code at 0 and forbidTime null until the setters run.
 */
package com.meta.common.entity;

public class UserForBidInfo {
    private int code; // 封禁状态码
    private String forbidTime;

    public UserForBidInfo(int code, String forbidTime) {
        this.code = code;
        this.forbidTime = forbidTime;
    }

    public UserForBidInfo() {
    }

    public int getCode() {
        return code;
    }

    public String getForbidTime() {
        return forbidTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setForbidTime(String forbidTime) {
        this.forbidTime = forbidTime;
    }
}
