/*
 * Sends analytics events to the Adjust SDK, translating app-level event names into Adjust event
 * tokens through a JSON asset keyed first by app token and then by event name. Two independent
 * steps must both happen before plain events go out: init configures and starts the SDK and sets
 * the initialized flag, and loadEventConfig parses the asset. Until both are done, trackEvent
 * queues events by name in pendingEvents. The queue is drained by the next live trackEvent, or by
 * loadEventConfig once init has already run. Revenue events are never queued and are dropped when
 * no token resolves.
 */
package com.meta.components.trace;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.AppUtils;
import com.meta.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdjustTrackUtil {
    private static boolean            initialized   = false;
    private static JSONObject         eventConfig   = null;
    /**
     * Keyed by event name, so a second queued call with the same name replaces the earlier
     * parameters, and draining follows HashMap order rather than call order.
     */
    private static HashMap<String, HashMap<String, Object>>  pendingEvents = new HashMap<>();
    private static String             appToken;

    private static void addCallbackParams(AdjustEvent event, HashMap<String, Object> params){
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object objValue = entry.getValue();
                // Null values are sent as empty strings and others in their string form, so an
                // Integer 3 is sent as "3".
                String strValue = (objValue != null) ? String.valueOf(objValue) : "";
                event.addCallbackParameter(entry.getKey(), strValue);
            }
        }
    }

    private static void trackAdjustEvent(String eventToken, HashMap<String, Object> params) {
        // An empty or null token, which getEventToken returns for any unknown name, means the
        // event is silently not sent.
        if (StringUtils.isNotEmpty(eventToken)) {
            AdjustEvent event = new AdjustEvent(eventToken);
            addCallbackParams(event, params);
            Adjust.trackEvent(event);
        }
    }

    public static String getAdid(){
        return Adjust.getAdid();
    }

    private static String getEventToken(String eventName) {
        try {
            // Lookup needs init to have stored appToken and loadEventConfig to have parsed the
            // asset; a config shaped {appToken: {eventName: token}} yields the inner string.
            if (initialized && eventConfig != null && appToken != null &&
                eventConfig.containsKey(appToken)) {
                JSONObject appEvents = eventConfig.getJSONObject(appToken);
                if (appEvents != null && StringUtils.isNotEmpty(eventName) &&
                    appEvents.containsKey(eventName)) {
                    return appEvents.getString(eventName);
                }
            }
        } catch (Exception ex) {}

        // Any missing level or parse exception falls through to an empty token.
        return "";
    }

    public static void init(Context context, boolean isTest, String appToken) {
        AdjustTrackUtil.appToken = appToken;
        // isTest selects the sandbox environment and, below, verbose SDK logging; otherwise
        // production is used.
        AdjustConfig adjustConfig = new AdjustConfig(context, appToken, isTest ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);

        if (isTest) {
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
        }

        adjustConfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess) {
                // Both event-result listeners only write the event token to MetaLog; session
                // results are ignored.
                MetaLog.INSTANCE.errorMessage("adjust-onFinishedEventTrackingSucceeded:" + eventSuccess.eventToken,true);
            }
        });
        adjustConfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure) {
                MetaLog.INSTANCE.errorMessage("adjust-onFinishedEventTrackingFailed:" + eventFailure.eventToken,true);
            }
        });
        adjustConfig.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess attribution) {

            }
        });
        adjustConfig.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure attribution) {

            }
        });
        Adjust.onCreate(adjustConfig);

        // The flag is set only after Adjust.onCreate returns, so an exception there leaves every
        // gated call inactive.
        initialized = true;
    }

    private static void flushPendingEvents() {
        // An exception stops the walk and leaves the remaining entries queued.
        try {
            // Removing through the iterator lets entries be deleted while walking the map; an
            // entry whose name has no token is removed without being sent.
            Iterator<Map.Entry<String, HashMap<String, Object>>> it = pendingEvents.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, HashMap<String, Object>> pair = it.next();
                String eventToken = getEventToken(pair.getKey());
                trackAdjustEvent(eventToken, pair.getValue());
                it.remove();
            }
        } catch (Exception ex) {}
    }

    public static void onPause() {
        if (initialized)
            Adjust.onPause();
    }

    public static void onResume() {
        if (initialized)
            Adjust.onResume();
    }

    public static void trackEvent(String eventName, HashMap<String, Object> params) {
        MetaLog.INSTANCE.errorMessage("trackEvent:"+eventName,true);
        String eventToken = getEventToken(eventName);
        if (!initialized || eventConfig == null) {
            MetaLog.INSTANCE.errorMessage("trackEvent:"+eventName + " eventToken is null "+" begin temp",true);
            // A null params map is queued as is and later sent with no callback parameters.
            pendingEvents.put(eventName, params);
        } else {
            MetaLog.INSTANCE.errorMessage("trackEvent:"+eventName + " eventToken not null ",true);
            trackAdjustEvent(eventToken, params);
            // The current event is sent before the backlog, so queued events reach Adjust after
            // it.
            flushPendingEvents();
        }
    }

    public static void trackRevenueEvent(String eventName, String orderId, double amount, String currency, HashMap<String, Object> params) {
        String eventToken = getEventToken(eventName);
        // Nothing is queued here: a revenue event fired before the config loads is lost.
        if (StringUtils.isNotEmpty(eventToken)) {
            AdjustEvent event = new AdjustEvent(eventToken);
            event.setRevenue(amount, currency);
            event.setOrderId(orderId);
            addCallbackParams(event, params);
            Adjust.trackEvent(event);
        }
    }

    public static void loadEventConfig(Context context){
        try {
            String configJson = AppUtils.readAssetFile(context, "adjust_trace_event.json");
            if (StringUtils.isNotEmpty(configJson)) {
                // An empty asset leaves any earlier config in place; parse errors are swallowed by
                // the catch below.
                eventConfig = JSON.parseObject(configJson);
            }
            // Flushes only once init has run; otherwise the queued events wait for the first live
            // event.
            if (initialized) {
                flushPendingEvents();
            }
        } catch (Exception ex){
        }
    }
}
