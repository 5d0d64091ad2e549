// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: records what it is given (TRACKED: event name and
// properties merged with the super properties; login id, anonymous id, profile) instead of uploading.
package com.telneria.analytics.android.sdk;

import android.content.Context;
import android.os.Build;

import com.telneria.analytics.android.sdk.util.TelneRiaUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelneRiaAPIHelper extends AbstractTelneRiaAPIHelper {
    public interface SuperProperties {
        JSONObject get();
    }

    public static class RemoteManager {
        public int pulls;

        public void forcePullSDKConfigFromServer() { pulls++; }
    }

    public static final List<Object[]> TRACKED = new ArrayList<>();
    private static TelneRiaAPIHelper instance = new TelneRiaAPIHelperEmptyImplementation();
    public String mServerUrl;
    public String loginId, anonymousId;
    public JSONObject profile = new JSONObject();
    private final RemoteManager remoteManager = new RemoteManager();
    private final Map<String, Object> deviceMap = new HashMap<>();
    private SuperProperties superProperties;
    private boolean reporting;

    public static void startWithConfigOptions(Context context, SEConfigOptionsHelper options) {
        setConfigOptions(options);
        TelneRiaAPIHelper h = new TelneRiaAPIHelper();
        h.mServerUrl = options.serverUrl;
        h.deviceMap.put(DeviceInfo.BRAND.getName(), Build.BRAND);
        h.deviceMap.put(DeviceInfo.MODEL.getName(), Build.MODEL);
        h.deviceMap.put(DeviceInfo.MANUFACTURER.getName(), Build.MANUFACTURER);
        h.deviceMap.put(DeviceInfo.OS_VERSION.getName(), Build.VERSION.RELEASE);
        instance = h;
    }

    public static TelneRiaAPIHelper sharedInstance() { return instance; }

    public static SEConfigOptionsHelper getConfigOptions() { return sConfigOptions; }

    public void startReporting(Context context) { reporting = true; }

    public void setCustomAnonymousId(String id) {
        anonymousId = id;
        deviceMap.put(DeviceInfo.ANONYMOUS_ID.getName(), id);
    }

    public RemoteManager getRemoteManager() { return remoteManager; }

    public void registerDynamicSuperProperties(SuperProperties p) { superProperties = p; }

    public Map<String, Object> getDeviceMap() { return deviceMap; }

    public void login(String loginId, JSONObject properties) { this.loginId = loginId; }

    public void logout() { loginId = null; }

    public String getServerUrl() { return mServerUrl; }

    public void profileSet(JSONObject properties) {
        if (properties != null) TelneRiaUtils.mergeJSONObject(properties, profile);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        if (superProperties != null && superProperties.get() != null) TelneRiaUtils.mergeJSONObject(superProperties.get(), all);
        if (properties != null) TelneRiaUtils.mergeJSONObject(properties, all);
        synchronized (TRACKED) {
            TRACKED.add(new Object[]{eventName, all, reporting});
        }
    }

    public void trackStatInternal(String srcCode, JSONObject stat) { track("$Stat_" + srcCode, stat); }
}
