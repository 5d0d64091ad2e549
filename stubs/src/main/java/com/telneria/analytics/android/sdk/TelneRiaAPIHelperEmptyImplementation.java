// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: the instance before start, which drops every call.
package com.telneria.analytics.android.sdk;

import org.json.JSONObject;

public class TelneRiaAPIHelperEmptyImplementation extends TelneRiaAPIHelper {
    @Override public void track(String eventName, JSONObject properties) { }
    @Override public void login(String loginId, JSONObject properties) { }
    @Override public void profileSet(JSONObject properties) { }
    @Override public void trackStatInternal(String srcCode, JSONObject stat) { }
}
