/*
 * Runs against the started app: MainJobsTest.start() brings it up, and bridge messages in the
 * shape Unity sends drive UserManager. The first test requests an e-mail code, reads it back from
 * LocalApiServer, logs in with it, and checks the saved uid and token. A reported forbid must then
 * show a ConfirmDialog with the formatted time. After that, a server-side ban entry makes the next
 * token refresh report onUserForbid and log out, clearing the stored token. The second test checks
 * a different forbid code and ForbidManager's flag while its dialog is open.
 */
package com.meta.common.manager.user

import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.evretec.meta.main.MainJobsTest
import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity
import com.lannelix.unity.bridge.BridgeTestUtil.send
import com.meta.common.R
import com.meta.common.constants.AppSharePref
import com.meta.common.manager.forbid.ForbidManager
import com.meta.common.ui.dialog.comfirm.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stub.server.LocalApiServer

/** J26: the session in the started app: Unity's e-mail login, a ban dialog Unity reports, a server ban logging out. */
@RunWith(RobolectricTestRunner::class)
class UserManagerSessionTest {
    @Test
    fun loginBanDialogAndServerBanLogout() {
        MainJobsTest.start()
        val um = UserManager.getInstance()
        send("UserManager", "sendVerificationCode", """{"type":1,"codeType":0,"email":"s@x.io"}""")
        awaitToUnity("UserManager", "onVerificationCodeResponse")
        // The code is read from the server's record of what it sent to this address, so the login
        // below uses a code the server accepts.
        val code = LocalApiServer.sharedCodeSentTo("s@x.io")
        send("UserManager", "doAppLogin", """{"type":0,"loginType":6,"email":"s@x.io","password":"pw","verificationCode":"$code"}""")
        val login = awaitToUnity("UserManager", "onAppLogin")
        await { um.isLoggedIn }
        assertEquals(login.getLongValue("uid"), um.uidValue)
        assertEquals(login.getString("token"), AppSharePref.getInstance().getString("user_token", ""))

        send("UserManager", "onUserForbid", """{"code":1000013,"forbidTime":"86400000"}""")
        val dialog = await { ShadowDialog.getLatestDialog() as? ConfirmDialog }!!
        assertTrue(dialog.isShowing)
        // The test formats forbidTime with TimeUtils.millis2String itself and requires that text
        // inside the dialog's message.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_source_comment)!!.text.contains(TimeUtils.millis2String(86400000)))

        // Keyed by the logged-in uid, so only this session is banned. lastForbidTime 5000 must
        // come back as the string unForbidTimeMillions, and forbidReasonType 2 unchanged.
        LocalApiServer.BANNED[um.uidValue] = JSONObject().fluentPut("lastForbidTime", 5000L).fluentPut("forbidReasonType", 2).fluentPut("forbidDuration", 3600000L)
        send("UserManager", "doAppLogin", """{"type":2}""") // token refresh, answered 10064
        val ban = awaitToUnity("UserManager", "onUserForbid")
        assertEquals("5000", ban.getString("unForbidTimeMillions"))
        assertEquals(2, ban.getIntValue("forbidReasonType"))
        await { !um.isLoggedIn }
        // The empty default also matches a missing key, so this passes whether the token was
        // removed or blanked, as long as the saved one is gone.
        assertEquals("", AppSharePref.getInstance().getString("user_token", ""))
    }

    /** Unity reports the online ban (pushed off by another device): its own tip shows, and the user counts as forbidden while it shows. */
    @Test
    fun onlineBanShowsItsTip() {
        MainJobsTest.start()
        send("UserManager", "doAppLogin", """{"type":1,"loginType":3}""")
        await { UserManager.getInstance().isLoggedIn }
        send("UserManager", "onUserForbid", """{"code":1000012,"forbidTime":"86400000"}""")
        val online = await { ShadowDialog.getLatestDialog() as? ConfirmDialog }!!
        assertTrue(online.isShowing && ForbidManager.getInstance().forbidden)
        online.dismiss()
    }
}
