/*
 * Plays Unity's social logins through UserModule messages. lineSignIn sends the request, waits for
 * the screen started for a result and answers it with RESULT_OK. The account set on LineLoginApi
 * decides which LINE identity that sign-in yields. A first LINE login must register a user, and a
 * second identity must bind to that uid. Facebook's cancelled screen and Google without Play
 * services must each answer onAppLogin with an error code.
 */
package com.evretec.meta.main

import android.app.Activity
import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity
import com.lannelix.unity.bridge.BridgeTestUtil.send
import com.linecorp.linesdk.auth.LineLoginApi
import com.meta.common.login.ThirdPartLoginManager
import com.meta.components.apusic.constants.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J25: Unity's LINE login and bind: LINE stand-in, MainActivity's result, OAuth2Login, back to Unity; login carries firstRegister, a bind links to the logged-in user; Facebook and Google login answer Unity. */
@RunWith(RobolectricTestRunner::class)
class SocialLoginJobTest {
    private fun lineSignIn(a: MainActivity, function: String, data: String) {
        send("UserManager", function, data)
        val started = await { shadowOf(a).nextStartedActivityForResult }
        // The started intent itself is passed back as the result data.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, started.intent)
    }

    @Test
    fun lineLoginAndBindReachUnity() {
        val a = MainJobsTest.start()
        LineLoginApi.account = "alice"
        lineSignIn(a, "doAppLogin", "{\"type\":1,\"loginType\":8,\"extJsonInfo\":\"e1\"}")
        val login = awaitToUnity("UserManager", "onAppLogin")
        // Listing the fields lets one assertion show every mismatch: code 0, type 1, loginType 8
        // and the echoed extJsonInfo.
        assertEquals(listOf(0, 1, 8, "e1"), listOf(login["code"], login["type"], login["loginType"], login["extJsonInfo"]))
        assertTrue(login.getLongValue("uid") > 0 && login.getString("token").isNotEmpty())
        // The account is new in this run, so the login must report firstRegister true.
        assertEquals(true, login["firstRegister"])
        LineLoginApi.account = "bob" // another LINE identity, bound to the logged-in user
        // Uses the uid and token the login just returned, so the bind applies to that user.
        lineSignIn(a, "doBindAccount", "{\"uid\":\"${login["uid"]}\",\"type\":8,\"token\":\"${login["token"]}\",\"extJsonInfo\":\"e2\"}")
        val bind = awaitToUnity("UserManager", "onBindAccountResponse")
        assertEquals(listOf(0, login["uid"], "e2"), listOf(bind["code"], bind["uid"], bind["extJsonInfo"]))

        // Facebook login opens the Facebook SDK's screen, whose answer (here cancel) reaches Unity; Google login without Play services answers an error.
        fun answer(loginType: Int) = await { awaitToUnity("UserManager", "onAppLogin").takeIf { it["loginType"] == loginType } }!!
        send("UserManager", "doAppLogin", "{\"type\":1,\"loginType\":2}")
        val fb = await { shadowOf(a).nextStartedActivityForResult }
        assertEquals("com.facebook.FacebookActivity", fb.intent.component!!.className)
        shadowOf(a).receiveResult(fb.intent, Activity.RESULT_CANCELED, null)
        // A cancelled Facebook screen answers code -1.
        assertEquals(-1, answer(2)["code"])
        send("UserManager", "doAppLogin", "{\"type\":1,\"loginType\":1}")
        // Google login answers -5 without any screen being started here.
        assertEquals(-5, answer(1)["code"])
        // A user who logged in with Snapchat in an earlier run logs out before any login in this one.
        ThirdPartLoginManager.getInstance().logOut(LoginType.LOGIN_SNAPCHAT)
    }
}
