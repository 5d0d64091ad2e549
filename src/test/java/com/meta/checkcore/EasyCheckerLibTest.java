/*
 * Checks that cloudladder's CheckLibUtils runs each risk check by its CheckType number. A fresh
 * Robolectric device fails none of them. Turning ADB on and installing a flagged package then
 * makes the two matching checks return true.
 */
package com.meta.checkcore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.meta.cloudladder.utils.CheckLibUtils;
import com.meta.cloudladder.utils.CheckType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyCheckerLibTest {

    /** cloudladder finds each check by name; flags follow the device state. */
    @Test
    public void riskFlagsThroughCloudladderLookup() {
        Application app = RuntimeEnvironment.getApplication();
        // The loop relies on CheckType constants running as consecutive ints from
        // CHECK_ADB_ENABLED to CHECK_EMULATOR.
        for (int type = CheckType.CHECK_ADB_ENABLED; type <= CheckType.CHECK_EMULATOR; type++) {
            assertFalse("type " + type, CheckLibUtils.runCheck(type, app));
        }
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        PackageInfo magisk = new PackageInfo();
        // A package name that the unsafe-package check flags, installed through the shadow package
        // manager.
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(app.getPackageManager()).installPackage(magisk);
        assertTrue(CheckLibUtils.runCheck(CheckType.CHECK_ADB_ENABLED, app));
        assertTrue(CheckLibUtils.runCheck(CheckType.CHECK_UNSAFE_PACKAGE_NAME, app));
    }
}
