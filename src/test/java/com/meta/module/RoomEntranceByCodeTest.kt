/*
 * Runs the invite-code flow end to end against LocalApiServer and the Unity bridge. A second user
 * logs in over HTTP and gets an invite code for room r7. The code is put in the clipboard inside
 * other text. The app is then started, brought to the home page and logged in through Unity
 * messages. A scene response then leads to RoomEntranceDialog with the code filled in, and
 * confirming it asks Unity to show RoomDetailModule for r7.
 */
package com.meta.module

import android.os.Looper
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evretec.meta.main.MainJobsTest
import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity
import com.meta.common.R
import com.meta.common.manager.user.UserManager
import com.meta.common.ui.dialog.room.RoomEntranceDialog
import com.meta.common.utils.SystemUtils
import com.meta.module.ui.home.fragment.HomePageFragment
import com.unity3d.player.UnityPlayer
import com.weikaiyun.fragmentation.SupportHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.LocalApiServer
import java.time.Duration

/** J5: a room invite code another user made on the API stand-in, found in the clipboard at home, opens the room entrance; confirming enters the room. */
@RunWith(RobolectricTestRunner::class)
class RoomEntranceByCodeTest {
    /**
     * Posts the body with the given token header to the shared local server and returns the data
     * object; a response with no body throws through the !! operator.
     */
    private fun post(path: String, token: String, body: String): JSONObject = JSON.parseObject(OkHttpClient().newCall(
        Request.Builder().url(LocalApiServer.startShared() + path).header("token", token).post(body.toByteArray().toRequestBody()).build())
        .execute().body!!.string()).getJSONObject("data")

    @Test
    fun roomCodeOpensEntranceAndConfirmEntersRoom() {
        // Logs in a separate user with gatePass friend; only its token is kept, to request the
        // code.
        val friend = post("v1/user/OAuth2Login", "", "{\"loginType\":8,\"gatePass\":\"friend\"}").getString("token")
        val code = post("v1/room-invite-record/getCode", friend, "{\"roomId\":\"r7\",\"name\":\"Room\"}").getString("inviteCode")
        // The code is surrounded by other words, so the app must find it inside the clipboard
        // text.
        SystemUtils.copyToClipboard(org.robolectric.RuntimeEnvironment.getApplication(), "join my room $code")
        val a = MainJobsTest.start()
        // Tells the app that Unity's LoginMainModule view is done before the test waits for the
        // home page.
        UnityPlayer.sendToNative("{\"moduleName\":\"Scene\",\"interfaceName\":\"responseUnityViewComplete\",\"data\":{\"module\":\"LoginMainModule\"}}")
        // Keeps waiting while HomePageFragment is absent, which yields null, or not yet visible.
        await { SupportHelper.findFragment(a.supportFragmentManager, HomePageFragment::class.java)?.isSupportVisible }
        UnityPlayer.sendToNative("{\"moduleName\":\"UserManager\",\"interfaceName\":\"doAppLogin\",\"data\":{\"type\":1,\"loginType\":3}}")
        awaitToUnity("UserManager", "onAppLogin")
        await { UserManager.getInstance().isLoggedIn } // Unity hears of the login before the app has stored it
        // Two seconds of main-looper time let delayed work after the login run before the scene
        // response is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The entrance dialog is expected only after this scene response.
        UnityPlayer.sendToNative("{\"moduleName\":\"Scene\",\"interfaceName\":\"innerSceneResponseHandler\",\"data\":{\"status\":0,\"sceneType\":1,\"component\":0}}")
        // Each poll advances the looper 100 ms and returns the latest dialog only if it is a
        // RoomEntranceDialog; the !! operator fails the test if none ever appears.
        val dialog = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ShadowDialog.getLatestDialog() as? RoomEntranceDialog }!!
        // The field holds only the code, without the surrounding clipboard words.
        assertEquals(code, dialog.findViewById<EditText>(R.id.et_room_entrance_code)!!.text.toString())
        dialog.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        val scene = awaitToUnity("Scene", "doShowUnityView")
        assertEquals("RoomDetailModule", scene.getString("module"))
        // r7 is the room the code was made for on the server at the start.
        assertEquals("r7", scene.getJSONObject("extJsonInfo").getString("roomId"))
    }
}
