// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: the parsed configuration it is given.
package com.telneria.analytics.android.sdk;

import org.json.JSONObject;

public class SEConfigOptionsHelper {
    public final String serverUrl;
    public JSONObject dynamicSuperProperties = new JSONObject();
    String appName, apiName, accessKey, secretKey, remoteConfigUrl, deviceIdUrl, debugUrl, config;
    boolean trackAppCrash, log;

    public SEConfigOptionsHelper(String serverUrl) { this.serverUrl = serverUrl; }

    public String getmAppName() { return appName; }
    public String getmApiName() { return apiName; }
    public void enableTrackAppCrash() { trackAppCrash = true; }
    public void enableLog(boolean enable) { log = enable; }
    public void setAppName(String v) { appName = v; }
    public void setApiName(String v) { apiName = v; }
    public void setRemoteConfigUrl(String v) { remoteConfigUrl = v; }
    public void setDeviceIdUrl(String v) { deviceIdUrl = v; }
    public void setDebugUrl(String v) { debugUrl = v; }
    public void setConfig(String v) { config = v; }
    public void setSignatures(String accessKey, String secretKey) { this.accessKey = accessKey; this.secretKey = secretKey; }
}
