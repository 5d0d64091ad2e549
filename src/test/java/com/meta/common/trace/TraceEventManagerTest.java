/*
 * Sets up tracing the way the application does and checks that a tracked event reaches
 * LogProducerClient with the app version attached. initTracing reuses
 * GlobalApiRequestTest.setUpApp, then initializes the channel and the third-party SDKs. lastSent
 * scans the producer's SENT record from the newest entry backwards. The test sends one event with
 * flag 11 and one with flag 2; the second must be the last entry in TelneRiaAPIHelper.TRACKED.
 */
package com.meta.common.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.meta.common.context.AppContext;
import com.meta.common.manager.AppSetupConfigManager;
import com.meta.common.manager.WalleChannelManager;
import com.meta.common.network.api.GlobalApiRequestTest;
import com.telneria.analytics.android.sdk.TelneRiaAPIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** J31: the app's trace call (flag 11) goes through TrackCore and CloudLadder to the SLS producer, with the app version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraceEventManagerTest {
    /** As CommonApplication.initImAndThirdPartLogin starts tracking. */
    public static void initTracing() throws Exception {
        GlobalApiRequestTest.setUpApp();
        WalleChannelManager.getInstance().initChannel(AppContext.app); // a plain install: no sub channel
        TraceEventManager.getInstance().initThirdPartySdk(AppContext.app);
    }

    /** Body of the last SLS log holding the text, or null. */
    public static String lastSent(String text) {
        // Holds SENT's monitor during the scan, so an append made under the same lock cannot
        // interleave with it.
        synchronized (LogProducerClient.SENT) {
            for (int i = LogProducerClient.SENT.size() - 1; i >= 0; i--) {
                // Element 2 of each record is the log body. Scanning backwards returns the newest
                // match, and null when none matches, which makes the assertions below throw
                // NullPointerException.
                if (LogProducerClient.SENT.get(i)[2].contains(text)) return LogProducerClient.SENT.get(i)[2];
            }
        }
        return null;
    }

    @Test
    public void eventReachesSls() throws Exception {
        initTracing();
        HashMap<String, Object> p = new HashMap<>();
        p.put("serv_address", "127.0.0.1");
        TraceEventManager.getInstance().trackEventSafe(AppContext.app, "app_net_check_ping_detail", "", p, 11);
        String sent = lastSent("app_net_check_ping_detail");
        assertTrue(sent.contains("127.0.0.1"));
        // The body must carry appv as a quoted JSON string equal to the version name from
        // AppSetupConfigManager.
        assertTrue(sent.contains("\"appv\":\"" + AppSetupConfigManager.getInstance().getVersionName() + "\""));
        // With the SE analytics config from the settings, an app event reaches the SE analytics core too.
        TraceEventManager.getInstance().trackEventSafe(AppContext.app, "app_open", "", p, 2);
        assertEquals("app_open", TelneRiaAPIHelper.TRACKED.get(TelneRiaAPIHelper.TRACKED.size() - 1)[0]);
    }
}
