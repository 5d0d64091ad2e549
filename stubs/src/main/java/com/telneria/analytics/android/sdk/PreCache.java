// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: an event kept until reporting starts.
package com.telneria.analytics.android.sdk;

import org.json.JSONObject;

public class PreCache {
    public final String eventName;
    public final JSONObject properties;

    public PreCache(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }
}
