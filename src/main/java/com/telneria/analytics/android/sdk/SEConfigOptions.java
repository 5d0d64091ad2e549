/*
 * Holds one SDK configuration built from an encoded config string. The constructor Base64-decodes
 * it, parses the result as JSON, and fills an SEConfigOptionsHelper with the app and api names,
 * the key pair and the first URL of each endpoint array. SEAnalyticsAPI reads the helper through
 * getSeConfigOptions and persists the raw string through getConfig.
 */
package com.telneria.analytics.android.sdk;

import com.telneria.analytics.android.sdk.util.Base64Coder;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK相关配置项
 */
@SuppressWarnings("unused")
public class SEConfigOptions {
    private static final String TAG = "SEConfigOptions";
    /**
     * Encoded string kept as passed in; switchToDevConfig persists it, and it is also set on the
     * helper.
     */
    private String config;
    private String serverUrl;
    private boolean enableLog = false; // 是否打印log ;默认 false

    /**
     * Stays null if parsing throws a JSONException, which makes the init methods in SEAnalyticsAPI
     * exit the process.
     */
    private SEConfigOptionsHelper seConfigOptions;

    public SEConfigOptions(String config) {
        try {

            this.config = config;
            String jsonConfig = new String(Base64Coder.decode(config));
            JSONObject configJson = new JSONObject(jsonConfig);
            // Missing name or key fields become empty strings through optString rather than
            // failing.
            String app_name = configJson.optString("app_name");
            String api_name = configJson.optString("api_name");
            String access_key = configJson.optString("access_key");
            String secret_key = configJson.optString("secret_key");

            // Only the first element of each array is used. A missing array throws
            // NullPointerException from requireNonNull, which the JSONException catch does not
            // handle, so it reaches the caller.
            String server_url = (String) Objects.requireNonNull(configJson.optJSONArray("server_api")).get(0);
            String config_url = (String) Objects.requireNonNull(configJson.optJSONArray("config_api")).get(0);
            String device_url = (String) Objects.requireNonNull(configJson.optJSONArray("device_api")).get(0);
            String debug_url = (String) Objects.requireNonNull(configJson.optJSONArray("debug_api")).get(0);
            seConfigOptions = new SEConfigOptionsHelper(server_url);
            seConfigOptions.setAppName(app_name);
            seConfigOptions.setApiName(api_name);
            seConfigOptions.setSignatures(access_key, secret_key);
            seConfigOptions.setRemoteConfigUrl(config_url);
            seConfigOptions.setDeviceIdUrl(device_url);
            seConfigOptions.setDebugUrl(debug_url);
            seConfigOptions.setConfig(config);
        } catch (JSONException e) {
            SELog.i(TAG, "Exception: Json Error");
            e.printStackTrace();
        }
    }

    /**
     * The flag is always kept for isEnableLog but reaches the helper only if parsing succeeded.
     */
    public void enableLog(boolean isEnableLog) {
        enableLog = isEnableLog;
        if (null != seConfigOptions)
            seConfigOptions.enableLog(isEnableLog);
    }

    public String getConfig() {
        return config;
    }

    SEConfigOptionsHelper getSeConfigOptions() {
        return seConfigOptions;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

}
