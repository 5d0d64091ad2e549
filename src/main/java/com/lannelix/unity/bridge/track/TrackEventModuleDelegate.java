/*
 * Forwards tracking data from Unity to TraceEventManager. onReceiverUnityMessage sends
 * onTrackEvent messages to handleTrackEvent and onDiagLog messages to handleDiagLog. Each handler
 * pulls an event id, a source, a page name and a flat map of extra data from the message and makes
 * one trackEventWithSource call. The two differ in key names, in where the extras come from and in
 * the upload flag.
 */
package com.lannelix.unity.bridge.track;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.meta.common.context.AppContext;
import com.meta.common.trace.TraceEventManager;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;

import java.util.HashMap;

public class TrackEventModuleDelegate extends BaseModuleDelegate {

    private static TrackEventModuleDelegate sInstance;

    private TrackEventModuleDelegate() {
    }

    public static TrackEventModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (TrackEventModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new TrackEventModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    private void handleTrackEvent(JSONObject json) {
        // Messages lacking either key are dropped without logging.
        if (json.containsKey("eventId") &&
                json.containsKey("event_source")) {

            String eventId = json.getString("eventId");
            String eventSource = json.getString("event_source");

            // Defaults to 2; a missing key, or a value that fails to read or to unbox, leaves 2 in
            // place.
            int uploadFlag = 2;
            try {
                if (json.containsKey("uploadFlag")) {
                    uploadFlag = json.getInteger("uploadFlag");
                }
            } catch (Exception ignore) {
            }

            String pageName = "";
            if (json.containsKey("page")) {
                pageName = json.getString("page");
            }

            HashMap<String, Object> eventData = new HashMap<>();
            if (json.containsKey("params")) {
                // Only the params object is copied; no other top-level keys are sent as data.
                eventData.putAll(json.getJSONObject("params"));
            }

            try {
                // A page inside params is always removed from the data, and it replaces the
                // top-level page only when it is a string. Page "home" with params
                // {"page":"shop","x":1} gives page "shop" and data {x:1}; with a params page of 5
                // the page stays "home".
                if (eventData.containsKey("page")) {
                    Object pageObj = eventData.remove("page");
                    if (pageObj instanceof String) {
                        pageName = String.valueOf(pageObj);
                    }
                }
            } catch (Exception ignore) {
            }

            TraceEventManager.getInstance()
                    .trackEventWithSource(AppContext.app, eventId, pageName,
                            eventSource, eventData, uploadFlag);
        }
    }

    private void handleDiagLog(JSONObject json) {
        if (json.containsKey("eventName") &&
                json.containsKey("eventSource")) {

            String eventId = json.getString("eventName");
            String eventSource = json.getString("eventSource");

            String pageName = "";
            if (json.containsKey("page")) {
                pageName = json.getString("page");
            }

            HashMap<String, Object> eventData = new HashMap<>();
            try {
                // Copies every top-level key except the name, the source and the page into the
                // data, so here, unlike in handleTrackEvent, the extras sit at the top level.
                for (String key : json.keySet()) {
                    if (key.equals("eventName")
                            || key.equals("eventSource")
                            || key.equals("page")) {
                        continue;
                    }
                    if (key.equals("ex")) {
                        try {
                            // Flattens the ex object into the data, so {"ex":{"k":1},"m":2} gives
                            // {k:1,m:2}. When ex and the top level share a key, whichever is
                            // written later stays. A failure while reading ex skips only ex.
                            HashMap<String, Object> exData = JSON.parseObject(
                                    json.getJSONObject("ex").toJSONString(),
                                    new TypeReference<HashMap<String, Object>>() {});
                            if (exData != null) {
                                eventData.putAll(exData);
                            }
                        } catch (Exception ignore) {
                        }
                    } else {
                        eventData.put(key, json.get(key));
                    }
                }
            } catch (Exception ignore) {
            }

            // Diagnostic logs always use upload flag 11, unlike the default of 2 in
            // handleTrackEvent.
            TraceEventManager.getInstance()
                    .trackEventWithSource(AppContext.app, eventId, pageName,
                            eventSource, eventData, 11);
        }
    }

    @Override
    public void onReceiverUnityMessage(String functionName, JSONObject json) {
        if (Function.InterfaceName.ON_TRACK_EVENT.equals(functionName)) {
            handleTrackEvent(json);
        } else if (Function.InterfaceName.ON_DIAG_LOG.equals(functionName)) {
            handleDiagLog(json);
        }
    }

    @Override
    public String getModuleName() {
        return "TrackEvent";
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
