/*
 * Checks deep links at launch and closing of screens. A launch with a user link stores its userId
 * once. After that activity is destroyed and the value removed, a plain ACTION_MAIN launch must
 * store none. finishNonFirstActivity must then finish only the activity started above the main
 * one.
 */
package com.evretec.meta.main

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.meta.common.constants.SettingFlags
import com.meta.common.manager.ActivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.server.LocalApiServer

/** J3 at launch: a deep link that starts the app is routed once; routing a launch closes only the screens above the main one. */
@RunWith(RobolectricTestRunner::class)
class MainLaunchRouteTest {
    @Test
    fun launchLinkIsRoutedOnceAndOnlyScreensAboveMainClose() {
        LocalApiServer.startShared()
        val linked = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("weelife://user.homePage?userId=43"))).setup()
        assertEquals("43", SettingFlags.getString("to_be_use_goto_user_page"))
        // Destroyed and the value cleared, so the next launch cannot pass by finding the first
        // link's leftovers.
        linked.pause().stop().destroy()
        SettingFlags.remove2("to_be_use_goto_user_page")
        // A later launch without a link routes none.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertNull(SettingFlags.getString("to_be_use_goto_user_page"))
        // A bare AppCompatActivity started after main stands as the screen above it.
        val above = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityManager.getInstance().finishNonFirstActivity()
        // Both sides matter: above must be finishing while the first activity, main, is left
        // running.
        assertTrue(above.isFinishing && !main.isFinishing)
    }
}
