package com.evretec.meta.main

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.meta.common.entity.CommonEvent
import com.meta.module.ui.home.fragment.HomePageFragment
import com.unity3d.player.UnityPlayer
import com.weikaiyun.fragmentation.SupportHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainHomeJobTest {
    /** J4: after Unity reports its login scene and the jump event comes, the home page is shown. */
    @Test
    fun loginSceneLeadsHome() {
        val a = MainJobsTest.start()
        UnityPlayer.sendToNative("{\"moduleName\":\"Scene\",\"interfaceName\":\"responseUnityViewComplete\",\"data\":{\"module\":\"LoginMainModule\"}}")
        LiveEventBus.get(CommonEvent::class.java).post(CommonEvent(CommonEvent.ID.NOTIFY_JUMP_HOME_PAGE, true))
        await { SupportHelper.findFragment(a.supportFragmentManager, HomePageFragment::class.java)?.isAdded }
    }
}
