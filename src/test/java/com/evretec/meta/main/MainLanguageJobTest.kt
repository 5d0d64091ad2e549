/*
 * Under the ar qualifier a started app must lay its decor view out right to left and send Unity
 * setLanguageConfig with language "ar".
 */
package com.evretec.meta.main

import com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainLanguageJobTest {
    /** J35: in Arabic the started app lays its views out right-to-left and tells Unity its language. */
    @Test
    @Config(qualifiers = "ar")
    fun arabicIsLaidOutRightToLeft() {
        assertEquals(android.view.View.LAYOUT_DIRECTION_RTL, MainJobsTest.start().window.decorView.layoutDirection)
        assertEquals("ar", awaitToUnity("Common", "setLanguageConfig").getString("language"))
    }
}
