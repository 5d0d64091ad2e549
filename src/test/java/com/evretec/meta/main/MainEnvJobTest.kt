package com.evretec.meta.main

import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.meta.common.constants.SettingFlags
import com.meta.common.ui.dialog.comfirm.SecondConfirmationCaDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainEnvJobTest {
    /** J2: with the stored env unlike the build's, the splash holds the config request and shows the env-error dialog. */
    @Test
    fun envChangeShowsEnvErrorDialog() {
        SettingFlags.putInt2("env_last_select", 99)
        MainJobsTest.start()
        await { ShadowDialog.getLatestDialog() as? SecondConfirmationCaDialog }
    }
}
