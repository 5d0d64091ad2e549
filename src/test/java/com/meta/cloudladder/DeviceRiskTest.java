/*
 * Initialises cloudladder's utilities and BehaviorManager on the test application, then reads the
 * device id twice. The id must be longer than one character and equal on both reads.
 */
package com.meta.cloudladder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meta.cloudladder.common.utils.CommonUtil;
import com.meta.cloudladder.common.utils.device.DidHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J39 and device id: the risk checks initialise; the device id is stable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceRiskTest {
    @Test
    public void riskFlagsReportedAndDeviceIdStable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Utilities are initialised before BehaviorManager.init.
        CommonUtil.initUtils(app);
        BehaviorManager.getInstance().init(app);
        assertTrue(BehaviorManager.getInstance().isInitialized());
        String id = DidHelper.getDeviceId(app);
        assertTrue(id, id.length() > 1);
        // A second call on the same application must give the same id.
        assertEquals(id, DidHelper.getDeviceId(app));
    }
}
