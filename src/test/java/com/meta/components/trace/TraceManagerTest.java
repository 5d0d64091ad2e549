/*
 * Starts TraceManager from a params map and checks that one event is tracked by TelneRiaAPIHelper
 * with its properties and the configured server. The config is a JSON object, Base64-encoded,
 * under tt_sky_engine_config, and every endpoint list in it holds the same host. The newest entry
 * of TRACKED is read as an array of event name, properties and a Boolean flag.
 */
package com.meta.components.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.telneria.analytics.android.sdk.TelneRiaAPIHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** J31: TraceManager starts the SDKs from its settings and an event reaches the SE analytics core. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TraceManagerTest {
    @Test
    public void traceEventReachesSeAnalytics() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String host = "http://127.0.0.1:9/";
        JSONObject cfg = new JSONObject().put("app_name", "meta").put("api_name", "track").put("access_key", "a").put("secret_key", "s");
        // One host fills all four endpoint lists, so getServerUrl must return exactly that string.
        for (String k : new String[]{"server_api", "config_api", "device_api", "debug_api"}) cfg.put(k, new org.json.JSONArray().put(host));
        HashMap<String, String> params = new HashMap<>();
        // NO_WRAP keeps the encoded value on one line with no newline characters.
        params.put("tt_sky_engine_config", Base64.encodeToString(cfg.toString().getBytes(), Base64.NO_WRAP));
        params.put("adjust_app_token", "abc123abc123");
        // init gets the application, the true flag and the params before any event is traced.
        TraceManager.getInstance().init(app, true, params);

        HashMap<String, Object> event = new HashMap<>();
        event.put("source", "home");
        TraceManager.getInstance().traceEvent(app, true, "login_click", event);

        Object[] last = TelneRiaAPIHelper.TRACKED.get(TelneRiaAPIHelper.TRACKED.size() - 1);
        assertEquals("login_click", last[0]);
        assertEquals("home", ((JSONObject) last[1]).getString("source"));
        // The third slot of the tracked entry is a Boolean, and it must be true here.
        assertTrue("reported, not only cached", (Boolean) last[2]);
        assertEquals(host, TelneRiaAPIHelper.sharedInstance().getServerUrl());
    }
}
