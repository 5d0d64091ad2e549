/*
 * Holds the common reporting fields (app, version, user, channel, device, SDK version, environment
 * and region) with plain getters and setters. Subclasses fill these from their own Configure
 * objects. makeData is the hook that turns a builder into a JSON payload: the base version only
 * logs when handed null and returns the same object unchanged, while subclasses add their own keys
 * before delegating here.
 */
package com.meta.cloudladder.star.builder;

import com.meta.cloudladder.plugins.coludladder.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * reporter 基本参数
 * 保存基本公共参数
 *
 */

public abstract class Builder {

    /**
     * Every field starts as an empty string rather than null, so getters return "" until a setter
     * or subclass constructor overwrites it; setters store null as given.
     */
    protected String appId = "";
    protected String appVersion = "";
    protected String userId = "";
    protected String channel = "";
    protected String deviceId = "";
    protected String sdkVersion = "";
    protected String environment = "";
    protected String region ="";

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getRegion() {
        return region;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject makeData(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            Log.error(Log.tag, "makeData-- JSONObject is null");
            jsonObject = null;
        }

        return jsonObject;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
