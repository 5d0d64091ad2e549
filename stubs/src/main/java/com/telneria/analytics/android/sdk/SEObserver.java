// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: observer of SDK messages.
package com.telneria.analytics.android.sdk;

import org.json.JSONObject;

public interface SEObserver {
    void msgNotify(JSONObject msg);
}
