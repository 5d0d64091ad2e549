/*
 * Builds the JSON payload for one reported record: app and channel fields fixed when the factory
 * is built, per-record fields from the Builder, a device info object and the Builder's own data
 * object. Instances come only from Configure.build(), which copies the configured values.
 * createEventData and createData both go through buildPayload, and an EventBuilder adds its event
 * fields whichever of the two is called.
 */
package com.meta.cloudladder;

import android.content.Context;

import com.meta.cloudladder.plugins.coludladder.config.Version;
import com.meta.cloudladder.plugins.coludladder.utils.FixTimeUtils;
import com.meta.cloudladder.plugins.coludladder.utils.device.GameUtils;
import com.meta.cloudladder.star.builder.Builder;
import com.meta.cloudladder.star.builder.EventBuilder;
import com.meta.cloudladder.utils.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CombDataFactory {
    private String appVersion;
    private String channel;
    private String marketRegion = "";
    private String sourceChannel;
    private String pkgId = "";
    private String extra = "";

    /**
     * Values are copied at build time, so changing the Configure afterwards does not affect this
     * factory.
     */
    private CombDataFactory(Configure configure) {
        this.appVersion = configure.appVersion;
        this.channel = configure.channel;
        this.marketRegion = configure.marketRegion;
        this.sourceChannel = configure.sourceChannel;
        this.pkgId = configure.pkgId;
        this.extra = configure.extra;
    }

    /**
     * The builder writes its fields into a fresh object, which is nested under the "data" key of
     * the payload.
     */
    private JSONObject buildBusinessData(Builder builder) throws JSONException {
        JSONObject businessData = new JSONObject();
        builder.makeData(businessData);
        return businessData;
    }

    private JSONObject getDeviceInfo(Context context) throws JSONException {
        return DeviceUtil.buildDeviceInfo(context);
    }

    private JSONObject buildPayload(Context context, Builder builder) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("data_ver", Version.majorVersion);
        data.put("appv",appVersion);
        if (builder instanceof EventBuilder) {
            EventBuilder eventBuilder = (EventBuilder) builder;
            data.put("event_name", eventBuilder.getEventName());
            data.put("page", eventBuilder.getEventType());
            data.put("event_source", eventBuilder.getEventSource());
            data.put("trace_type", eventBuilder.getTraceType());
            // Replaces the factory appVersion put above, so event records carry the builder's own
            // app version.
            data.put("appv", eventBuilder.getAppVersion());
        }
        //修正时间
        long fixedTime = FixTimeUtils.getInstance().getFixedTime(0L);
        if (fixedTime == 0) {
            data.put("record_time", System.currentTimeMillis());
        }
        data.put("cli_time", fixedTime);
        data.put("mkt_region", marketRegion);
        data.put("pkg_id", pkgId);
        data.put("c", channel);
        data.put("sc", sourceChannel);
        //热更新包的版本
        data.put("hotv", builder.getSdkVersion());
        data.put("uid", builder.getUserId());
        // The package name comes from GameUtils for this context, separately from the configured
        // pkgId written under pkg_id.
        data.put("pkg", GameUtils.getGameInfo(context).getPackageName());
        data.put("sdkv", Version.version);
        // Device info is rebuilt for every payload.
        data.put("device", getDeviceInfo(context));
        data.put("data", buildBusinessData(builder));
        return data;
    }

    /**
     * Returns the same payload createData would build for the same builder.
     */
    public JSONObject createEventData(Context context, EventBuilder builder) throws JSONException {
        return buildPayload(context, builder);
    }

    public JSONObject createData(Context context, Builder builder) throws JSONException {
        return buildPayload(context, builder);
    }

    /**
     * Chained setter builder for the factory; each build() call gives an independent factory.
     * channel and sourceChannel start null, and Android's JSONObject.put with a null value removes
     * the key, so unset ones are left out of the payload.
     */
    public static class Configure {

        private String appVersion;
        private String channel;
        private String marketRegion = "";
        private String sourceChannel;
        private String pkgId = "";
        private String extra = "";

        /**
         * Sets the other string fields to empty, so unset values are written as empty strings
         * instead of being left out.
         */
        public Configure() {
            this.appVersion = "";
            this.marketRegion = "";
            this.pkgId = "";
            this.extra = "";
        }

        public Configure setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Configure setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Configure setMarketRegion(String marketRegion) {
            this.marketRegion = marketRegion;
            return this;
        }

        public Configure setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
            return this;
        }

        public Configure setPkgId(String pkgId) {
            this.pkgId = pkgId;
            return this;
        }

        public Configure setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public CombDataFactory build() {
            return new CombDataFactory(this);
        }
    }
}
