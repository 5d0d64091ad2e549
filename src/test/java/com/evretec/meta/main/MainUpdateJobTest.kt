/*
 * With the stub.unity.minVersion system property at 2, a started app's splash must show
 * UpDateDialog with updateMode 1.
 */
package com.evretec.meta.main

import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.meta.common.ui.dialog.update.UpDateDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainUpdateJobTest {
    /** J2: when the server no longer serves the app's Unity version, the splash shows the forced update dialog. */
    @Test
    fun outdatedUnityVersionShowsForcedUpdate() {
        // System properties are JVM-wide, so this value stays set for any test that runs later in
        // the same JVM.
        System.setProperty("stub.unity.minVersion", "2")
        MainJobsTest.start()
        assertEquals(1, await { ShadowDialog.getLatestDialog() as? UpDateDialog }!!.updateMode)
    }
}
