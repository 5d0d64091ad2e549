/*
 * Checks the environment check at startup. A stored env_last_select of 99 differs from the build's
 * value, so the splash shows SecondConfirmationCaDialog. Confirming ends the process through
 * System.exit, so a temporary SecurityManager turns that into an exception and a latch count, and
 * the test JVM lives on. Afterwards the stored value must equal the build's, and a second start
 * must add no second dialog.
 */
package com.evretec.meta.main

import android.view.View
import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.meta.common.R
import com.meta.common.constants.BuildInitConfig
import com.meta.common.constants.SettingFlags
import com.meta.common.ui.dialog.comfirm.SecondConfirmationCaDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.security.Permission
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainEnvJobTest {
    /** J2: with the stored env unlike the build's, the splash holds the config request and shows the env-error dialog; after Agree, once only. */
    @Test
    fun envChangeShowsEnvErrorDialog() {
        SettingFlags.putInt2("env_last_select", 99)
        MainJobsTest.start()
        // await's result is forced with !!, so the test fails here if the dialog never appears.
        val dialog = await { ShadowDialog.getLatestDialog() as? SecondConfirmationCaDialog }!!
        val exited = CountDownLatch(1)
        // The empty checkPermission allows every other operation while this manager is set.
        // checkExit counts down and throws, so exit never happens; the finally block removes the
        // manager for later tests.
        System.setSecurityManager(object : SecurityManager() { // Agree ends the app; this JVM stays
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exited.countDown()
                throw SecurityException("exit")
            }
        })
        try {
            dialog.findViewById<View>(R.id.btn_confirm)!!.performClick()
            assertTrue(exited.await(20, TimeUnit.SECONDS))
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(BuildInitConfig.getEnvSelect(), SettingFlags.getIntOrDefault("env_last_select", -1))
        MainJobsTest.start() // the next start: no env-error dialog again
        // Counts the dialogs of this type shown across both starts, so a repeat on the second
        // start would make it 2.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is SecondConfirmationCaDialog })
    }
}
