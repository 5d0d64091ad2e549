/*
 * Follows one start from the splash to the home page. It reads the configure message the splash
 * sends Unity, checking unityPackageUpdate is 0 and appv has five dot-separated parts. It then
 * plays Unity's login-scene completion, waits for HomePageFragment to be added, and plays the
 * main-scene message so the fragment tagged HOME_FRAG_INDEX is added under home. Two type-1 pushes
 * in a row must each leave HomePageFragment on top.
 */
package com.evretec.meta.main

import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity
import com.meta.common.manager.start.StartManager
import com.meta.module.ui.home.fragment.HomePageFragment
import com.unity3d.player.UnityPlayer
import com.weikaiyun.fragmentation.SupportHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainHomeJobTest {
    /** J2 + J4: the splash's startup config reaches Unity as `configure`; after Unity's login scene the home page is shown, and stays on a push home. */
    @Test
    fun startupConfigThenLoginSceneLeadsHome() {
        val a = MainJobsTest.start()
        assertEquals(0, awaitToUnity("Initialize", "configure").getJSONObject("original_data")
            .getJSONObject("latestVersion").getIntValue("unityPackageUpdate"))
        // The manifest's version name in the form AppSetupConfigManager reads: 1.<engine>.<minor>.<hotfix>.<build>
        assertTrue(awaitToUnity("Initialize", "configure").getJSONObject("pkg").getString("appv").matches(Regex("""1\.\d+\.\d+\.\d+\.\w+""")))
        UnityPlayer.sendToNative("{\"moduleName\":\"Scene\",\"interfaceName\":\"responseUnityViewComplete\",\"data\":{\"module\":\"LoginMainModule\"}}")
        // takeIf keeps await polling until the found fragment is actually added, not just created.
        val home = await { SupportHelper.findFragment(a.supportFragmentManager, HomePageFragment::class.java)?.takeIf { it.isAdded } }!!
        // Unity's main scene shown starts the square, added under the tag home looks it up by, so a later setup reuses it.
        UnityPlayer.sendToNative("{\"moduleName\":\"Scene\",\"interfaceName\":\"innerSceneResponseHandler\",\"data\":{\"status\":0,\"sceneType\":1,\"component\":0}}")
        // The tag lookup is made on home's child fragment manager, so the fragment must be added
        // under home, not the activity.
        await { home.childFragmentManager.findFragmentByTag("HOME_FRAG_INDEX") }
        repeat(2) { // a push of type 1 (back home, change its tab) keeps home shown, twice in a row
            // Handled with the activity as context; the same push is sent twice to check the
            // second does not take home off the top.
            StartManager.getInstance().handlePush(a, "{\"type\":1}")
            await { SupportHelper.getTopFragment(a.supportFragmentManager) as? HomePageFragment }
        }
    }
}
