/*
 * Exercises the round trip between Unity messages and the native keyboard overlay in a
 * HostActivity. A CommonUnityKeyboardContainer is attached to a bare FrameLayout root and observes
 * the activity, and the keyboard delegate is registered with the bridge before any message is
 * sent, since the overlay opens in answer to onKeyBoardExpand. Replies to Unity are read through
 * awaitToUnity from the messages UnityPlayer records, so that record and the delegate's events are
 * reset at the end.
 */
package com.meta.common.widget.keyboard

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.lannelix.unity.bridge.BridgeTestUtil
import com.lannelix.unity.bridge.keyboard.KeyBoardModuleDelegate
import com.meta.common.R
import com.meta.common.base.CommonUnityKeyboardContainer
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.comment.at.TopicBean
import com.meta.common.entity.comment.at.UserBean
import com.alibaba.fastjson.JSONObject
import com.meta.core.base.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** J14: Unity's onKeyBoardExpand opens the native keyboard overlay; typed text, selection and confirm go back to Unity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyBoardOverlayTest {
    @Test
    fun expandFromUnityOpensOverlayAndInputReachesUnity() {
        BridgeTestUtil.initApp(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val container = CommonUnityKeyboardContainer(root, false)
        container.attachToActivity(activity)
        container.observeKeyBoard(activity)
        BridgeTestUtil.register(KeyBoardModuleDelegate::class.java)
        // The expand message carries the preset text hi and a limit of 30; the overlay opens
        // asynchronously, so the test waits until the normal keyboard shows.
        BridgeTestUtil.send("KeyBoard", "onKeyBoardExpand", "{\"componentType\":2,\"type\":2001,\"limit\":30,\"text\":\"hi\"}")
        BridgeTestUtil.await { container.isNormalKeyboardVisible() }
        val input = root.findViewById<EditText>(R.id.et_input)
        assertEquals("hi", input.text.toString())
        input.setText("hello")
        // Each edit is reported to Unity as doInputContentChange with the full content.
        assertEquals("hello", BridgeTestUtil.awaitToUnity("KeyBoard", "doInputContentChange").getString("content"))
        BridgeTestUtil.send("KeyBoard", "setSelectionPos", "{\"selStart\":1,\"selEnd\":3}")
        assertTrue(BridgeTestUtil.awaitToUnity("KeyBoard", "respSetSetSelectionPos").getBooleanValue("isSuccess"))
        // Clearing the record ensures that the selection reply read next answers this
        // getSelectionPos request and not an earlier message.
        com.unity3d.player.UnityPlayer.RECEIVED.clear()
        BridgeTestUtil.send("KeyBoard", "getSelectionPos", "{}")
        val sel = BridgeTestUtil.awaitToUnity("KeyBoard", "respSelectionPos")
        // The range 1 to 3 set a moment ago is read back unchanged.
        assertEquals(listOf(1, 3), listOf(sel.getIntValue("selStart"), sel.getIntValue("selEnd")))
        root.findViewById<View>(R.id.btn_confirm).performClick()
        // Confirm sends the final text as doInputContent, a message separate from the change
        // events.
        assertEquals("hello", BridgeTestUtil.awaitToUnity("KeyBoard", "doInputContent").getString("content"))
        // Preset text with a mention and a topic opens whole, each tag shown by name.
        val ann = UserBean(7, "Ann", "")
        val tagged = "hi " + ann.uploadFormatText() + "and <topic>{\"topicId\":\"5\",\"topicTitle\":\"fun\"}</topic>"
        // Building the payload with fluentPut escapes the quotes inside the tagged text correctly
        // for JSON.
        BridgeTestUtil.send("KeyBoard", "onKeyBoardExpand", JSONObject().fluentPut("componentType", 2).fluentPut("type", 2001).fluentPut("limit", 30).fluentPut("text", tagged).toJSONString())
        // The overlay fills the input asynchronously, so the test waits until the text is present.
        BridgeTestUtil.await { input.text.isNotEmpty() }
        assertEquals("hi " + ann.showText() + "and " + TopicBean("5", "fun").showText(), input.text.toString())
        controller.destroy() // leaves the bridge singletons clean for other tests
        KeyBoardModuleDelegate.getInstance().events.value = null
        com.unity3d.player.UnityPlayer.RECEIVED.clear()
    }
}
