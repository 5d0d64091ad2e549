/*
 * Carries one analytics event (name, type, source, trace type and a map of extra parameters) on
 * top of the shared Builder fields. Callers fill a nested Configure through chained setters and
 * then call build, whose constructor copies the values across. The params map is handed over by
 * reference, not copied. makeData later writes every non-reserved parameter into the caller's JSON
 * object before passing it to the base makeData.
 */
package com.meta.cloudladder.star.builder;

import android.text.TextUtils;

import com.meta.cloudladder.common.utils.CheckUtils;
import com.meta.cloudladder.star.TraceType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件 请求参数
 * 保存事件相关参数信息
 *
 */

public class EventBuilder extends Builder {
    private String eventName;
    private String eventType;
    private String eventSource;

    /**
     * The TraceType annotation marks the expected values; the field itself is a plain int and is 0
     * when never set.
     */
    @TraceType
    private int traceType;
    /**
     * Null for an instance made with the no-argument constructor; otherwise the very map the
     * Configure used, so later putParam calls on that Configure also change this builder's
     * parameters.
     */
    private Map<String, Object> params = null;

    public EventBuilder() {

    }

    public String getEventName() {
        return eventName;
    }

    public String getEventSource() {
        return eventSource;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getEventType() {
        return eventType;
    }

    public @TraceType
    int getTraceType() {
        return traceType;
    }

    /**
     * Mutable staging object whose setters return this for chaining; build may be called
     * repeatedly, and every result shares this Configure's params map.
     */
    public static class Configure {
        private String appId = "";
        private String appVersion = "";
        private String channel = "";
        private String deviceId = "";
        private String environment = "";
        private String eventName = "";
        private String eventSource;
        private String eventType;
        private String userId = "";
        private Map<String, Object> params;
        @TraceType
        private int traceType;

        protected String sdkVersion = "";

        /**
         * Field initializers leave params null, so this allocates a fresh empty HashMap for the
         * parameter setters to write into.
         */
        public Configure() {
            if (params != null) {
                params.clear();
            } else {
                params = new HashMap<>();
            }
        }

        public Configure setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Configure setTraceType(@TraceType int traceType) {
            this.traceType = traceType;
            return this;
        }

        public Configure setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public EventBuilder build() {
            return new EventBuilder(this);
        }

        public Configure clearParams() {
            if (params != null) {
                params.clear();
            }
            return this;
        }

        public String getEventName() {
            return eventName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getAppId() {
            return appId;
        }

        public String getEventSource() {
            return eventSource;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public String getEventType() {
            return eventType;
        }

        public String getEnvironment() {
            return environment;
        }

        public String getChannel() {
            return channel;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public @TraceType
        int getTraceType() {
            return traceType;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Drops the pair when the key is null or empty or the value is null, so this path never
         * stores a null value; a repeated key overwrites the earlier value. For example,
         * putParam("", 5) and putParam("level", null) both leave params unchanged.
         */
        public Configure putParam(String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                if (params != null) {
                    params.put(key, value);
                }
            }
            return this;
        }

        public Configure putLongParam(String key, long value) {
            return putParam(key, value);
        }

        public Configure putStringParam(String key, String value) {
            return putParam(key, value);
        }

        public Configure setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Configure setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Configure setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Configure setEventSource(String eventSource) {
            this.eventSource = eventSource;
            return this;
        }

        /**
         * Replaces rather than merges: a non-empty map first clears the current parameters, then
         * copies every entry without the putParam filter. A null or empty argument leaves the
         * existing parameters as they were.
         */
        public Configure putAllParams(Map<String, Object> all) {
            if (all != null && !all.isEmpty()) {
                clearParams();
                for (String keyOfAll : all.keySet()) {
                    params.put(keyOfAll, all.get(keyOfAll));
                }
            }
            return this;
        }

        public Configure setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Configure setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Configure setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public Configure setChannel(String channel) {
            this.channel = channel;
            return this;
        }

    }

    /**
     * Snapshots the Configure's scalar fields at call time; later setter calls on the Configure
     * reach this builder only through the shared params map.
     */
    public EventBuilder(Configure config) {
        this.eventName = config.getEventName();
        this.appVersion = config.getAppVersion();
        this.deviceId = config.getDeviceId();
        this.eventType = config.getEventType();
        this.eventSource = config.getEventSource();

        this.traceType = config.getTraceType();
        this.channel = config.getChannel();
        this.userId = config.getUserId();
        this.params = config.getParams();

        this.sdkVersion = config.getSdkVersion();
    }

    @Override
    public JSONObject makeData(JSONObject jsonObject) throws JSONException {
        Map<String, Object> eventParams = getParams();

        // Keys flagged by CheckUtils.isReservedKey are left out. With params {level=3} plus one
        // reserved key, only level=3 is put, replacing any existing level entry. jsonObject must
        // be non-null whenever parameters exist.
        if (eventParams != null && eventParams.size() > 0) {
            for (String key : eventParams.keySet()) {
                if (!CheckUtils.isReservedKey(key)) {
                    jsonObject.put(key, eventParams.get(key));
                }
            }
        }

        // The base call's return value is ignored; the same object, now carrying the parameters,
        // is returned.
        super.makeData(jsonObject);
        return jsonObject;
    }

}
