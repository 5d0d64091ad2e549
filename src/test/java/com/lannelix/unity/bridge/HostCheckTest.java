/*
 * Checks that Unity's doHostCheck makes the common utility module ping and traceroute the hosts
 * listed in the ping_hosts config, then send a trace event for each kind. Tracing is initialised
 * and its sent log emptied before the call. The test then waits for the latest ping and traceroute
 * events and expects the loopback address in both.
 */
package com.lannelix.unity.bridge;

import static com.lannelix.unity.bridge.BridgeTestUtil.await;
import static com.lannelix.unity.bridge.BridgeTestUtil.register;
import static com.lannelix.unity.bridge.BridgeTestUtil.send;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate;
import com.meta.common.trace.TraceEventManagerTest;
import com.meta.common.utils.privacy.SecurityConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J38: Unity's host check pings and traces the hosts of the ping setting (this machine) and reports each to SLS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostCheckTest {
    @Test
    public void hostCheckReportsPingAndTraceroute() throws Exception {
        TraceEventManagerTest.initTracing();
        register(CommonUtilModuleDelegate.class);
        // SENT is cleared under its own lock, so events from earlier tests cannot satisfy the
        // waits below.
        synchronized (LogProducerClient.SENT) {
            LogProducerClient.SENT.clear();
        }
        String hosts = SecurityConfigUtil.getConfig("meta_app/ping_hosts");
        // The config string is passed as the host list unchanged, with one ping per host and at
        // most three traceroute hops.
        send("Common", "doHostCheck", "{\"hostList\":\"" + hosts + "\",\"pingCount\":1,\"tracerouteMaxHops\":3}");
        String ping = await(() -> TraceEventManagerTest.lastSent("app_net_check_ping_detail\""));
        String trace = await(() -> TraceEventManagerTest.lastSent("app_net_check_traceroute_detail"));
        assertTrue(ping, ping.contains("127.0.0.1"));
        assertTrue(trace, trace.contains("127.0.0.1"));
    }
}
