/*
 * Process-wide singleton that holds app identity strings, the Android context and the report
 * callback. init2 stores the context, app id and channel, then creates and initializes one
 * CloudLadderImpl. trackEvent and trackEventWithType forward to it only when isReady passes.
 * CloudLadderImpl.init copies the identity values at that moment, so setters meant to affect
 * initialization must run before init2.
 */
package com.meta.cloudladder.core;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.meta.cloudladder.star.ReportEventCallback;
import com.meta.cloudladder.star.TraceType;

import java.util.HashMap;
import java.util.Map;

public class TrackCore {

    private static String logTag = "meta_app_track";
    /**
     * Created lazily by getInstance.
     */
    private static TrackCore instance;

    private ICloudLadder cloudLadder;
    private Map<String, Pair<Integer, Long>> eventCounters = new HashMap<>();
    /**
     * Set to true only after cloudLadder.init returns.
     */
    private boolean initialized = false;

    private Context context;
    /**
     * The empty-string defaults mean builders get "" rather than null before the setters run;
     * appChannel and appId stay null until init2 or setAppId.
     */
    private String deviceInfo = "";
    private String userId = "";
    private String sessionId = "";
    private String extraInfo = "";
    private String traceTag = "";
    private String appChannel;
    private Map<String, Object> extraParams = new HashMap<>();
    private ReportEventCallback reportCallback;
    private String appId;

    private TrackCore() {

    }


    /**
     * The null check makes this a one-shot step, so repeated calls do not rebuild the backend.
     */
    private void initCloudLadder(boolean isDebugEnv, String traceId) {
        if (cloudLadder == null) {
            cloudLadder = new CloudLadderImpl();
            cloudLadder.init(isDebugEnv, traceId);
            logDebug("cloudladder init ok");
            initialized = true;
        }
    }

    private void logDebug(String msg) {
        Log.d(logTag, msg);
    }

    /**
     * Re-checking under the class lock means two threads racing the first call create only one
     * instance.
     */
    public static TrackCore getInstance() {
        if (instance == null) {
            synchronized (TrackCore.class) {
                if (instance == null) {
                    instance = new TrackCore();
                }
            }
        }
        return instance;
    }


    public String getAppChannel() {
        return appChannel;
    }

    public ICloudLadder getCloudLadder() {
        return cloudLadder;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public String getTraceTag() {
        return traceTag;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public ReportEventCallback getReportCallback() {
        return reportCallback;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Context, channel and app id are overwritten on every call, but the backend is built only on
     * the first call.
     */
    public void init2(Context app, String appId, String appChannel, boolean isDebugEnv, String traceId) {
        context = app;
        this.appChannel = appChannel;
        this.appId = appId;
        if (!initialized) {
            initCloudLadder(isDebugEnv, traceId);
        }
    }

    /**
     * Logs an error on every call that finds the backend not ready.
     */
    public boolean isReady() {
        if (!initialized || cloudLadder == null) {
            Log.e(logTag, "ladder or track init error ");
            return false;
        }
        return true;
    }

    public TrackCore putExtraParam(String key, Object value) {
        if (extraParams != null) {
            extraParams.put(key, value);
        }
        return this;
    }

    public void setTraceTag(String traceTag) {
        this.traceTag = traceTag;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setReportCallback(ReportEventCallback callback) {
        this.reportCallback = callback;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Always uses trace type 1 and discards the boolean result.
     */
    public void trackEvent(String eventId, String type, String traceId, Map<String, Object> params) {
        trackEventWithType(1, eventId, type, traceId, params);
    }

    /**
     * Returns false without reporting when isReady fails; otherwise returns the backend's result.
     */
    public boolean trackEventWithType(@TraceType int groupId, String eventId, String type, String traceId, Map<String, Object> params) {
        boolean rus = false;
        if (isReady()) {
            rus = cloudLadder.submitCustomEvent(groupId, eventId, type, traceId, deviceInfo, params);
        }
        return rus;
    }

}
