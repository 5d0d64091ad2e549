/*
 * Describes a failure reported by an external platform: which platform, an error type, tip text,
 * and the platform's own error code and message. It can be built empty and filled through the
 * setters, or filled in one step through the five-argument constructor.
 */
package com.meta.common.entity;

public class PlatformError {
    /**
     * platform and errorType are bare ints whose meanings are not defined in this class. Any int
     * is accepted, and both default to 0 when the empty constructor is used.
     */
    private int platform;
    private int errorType;
    private String tip;
    /**
     * Code and message as reported by the platform itself. They are kept apart from tip, which
     * holds its own text.
     */
    private int platformErrorCode;
    private String platformErrorMsg;

    public PlatformError() {
    }

    public int getErrorType() {
        return errorType;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPlatformErrorCode() {
        return platformErrorCode;
    }

    public String getPlatformErrorMsg() {
        return platformErrorMsg;
    }

    public String getTip() {
        return tip;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPlatformErrorCode(int platformErrorCode) {
        this.platformErrorCode = platformErrorCode;
    }

    public void setPlatformErrorMsg(String platformErrorMsg) {
        this.platformErrorMsg = platformErrorMsg;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public PlatformError(int platform, int errorType, String tip, int platformErrorCode, String platformErrorMsg) {
        this.platform = platform;
        this.errorType = errorType;
        this.tip = tip;
        this.platformErrorCode = platformErrorCode;
        this.platformErrorMsg = platformErrorMsg;
    }
}
