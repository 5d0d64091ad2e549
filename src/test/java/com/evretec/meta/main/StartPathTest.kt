/*
 * Checks the bare start path: after setup and two seconds of looper time, the application is a
 * CommonApplication and SplashFragment is the top fragment. fl_container must also hold at least
 * one child view.
 */
package com.evretec.meta.main

import android.content.Intent
import android.os.Looper
import com.meta.common.CommonApplication
import com.meta.module.ui.fragment.splash.SplashFragment
import com.weikaiyun.fragmentation.SupportHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.LocalApiServer
import java.time.Duration

/** J1: the manifest's Application starts, MainActivity loads the splash and hosts the Unity view. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    @Test
    fun startShowsSplashOverUnity() {
        LocalApiServer.startShared()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.application is CommonApplication)
        assertTrue(SupportHelper.getTopFragment(activity.supportFragmentManager) is SplashFragment)
        // Any child in fl_container counts, so this checks only that something was added there.
        assertTrue(activity.findViewById<android.view.ViewGroup>(com.meta.appglobal.R.id.fl_container).childCount > 0)
    }
}
