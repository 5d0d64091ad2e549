/*
 * Runs AppPingUtil.ping once and checks the four values it passes to its callback when the run
 * fails.
 */
package com.meta.core.utils.ping;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPingUtilTest {

    /** The host JVM has no /system/bin/ping, so the run fails and the callback gets the failure form. */
    @Test
    public void failedRunReportsMinusOneWithEmptyOutput() {
        List<Object> result = new ArrayList<>();
        // The callback receives host, status, average and output, and the list keeps them in that
        // order.
        AppPingUtil.INSTANCE.ping(1, "127.0.0.1", (host, status, avg, out) -> {
            result.add(host);
            result.add(status);
            result.add(avg);
            result.add(out);
        });
        // The failure form is the host unchanged, status -1, an average of 0 as a long, and empty
        // output.
        assertEquals(List.of("127.0.0.1", -1, 0L, ""), result);
    }
}
