/*
 * Holds the common start helper and the jobs of a started MainActivity, each driven by bridge JSON
 * sent through UnityPlayer.sendToNative. Each job is checked by waiting with awaitToUnity for the
 * app's answer in UnityPlayer.RECEIVED. start resets what would otherwise leak from earlier starts
 * in the same process, builds the activity and runs two seconds of looper time. Other job test
 * classes in this package call it too.
 */
package com.evretec.meta.main

import android.content.Intent
import android.os.Looper
import com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity
import com.unity3d.player.UnityPlayer
import com.lannelix.unity.bridge.BridgeTestUtil.await
import com.meta.common.constants.SettingFlags
import com.meta.module.ui.fragment.QrScanFragment
import com.weikaiyun.fragmentation.SupportHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.LocalApiServer
import java.time.Duration

/** Jobs of the started app: MainActivity with the splash, Unity played by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    companion object {
        /**
         * Clearing RECEIVED first means awaitToUnity sees only what this start and the test send.
         * The intent defaults to a plain ACTION_MAIN launch. The returned activity is already set
         * up and idled 2 s on the main looper.
         */
        fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
            LocalApiServer.startShared()
            UnityPlayer.RECEIVED.clear()
            com.lannelix.unity.bridge.BridgeTestUtil.deviceNetwork(org.robolectric.RuntimeEnvironment.getApplication())
            // The env check runs once per process; each test's fresh settings are checked anew.
            com.meta.common.constants.BuildInitConfig::class.java.getDeclaredField("envChecked").apply { isAccessible = true }.setBoolean(null, false)
            // Bugly/xCrash would end the test JVM on a crash: print it instead, the test then fails.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
            val a = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            return a
        }
    }

    /** J8: back press on MainActivity is forwarded to Unity's app callback. */
    @Test
    fun backPressReachesUnity() {
        val a = start()
        // Called directly instead of through the back dispatcher; the answer must arrive as
        // onAppCallback.
        a.onBackPressedSupport()
        awaitToUnity("CallbackAction", "onAppCallback")
    }

    /** J3: deep links reaching the running app (onNewIntent) are dispatched by SchemeManager; an IM notification's rong:// link reaches Unity's conversation once home is shown. */
    @Test
    fun deepLinkOnNewIntentIsDispatched() {
        LocalApiServer.startShared()
        // Builds the activity itself and keeps the controller, since newIntent needs it to deliver
        // links to the running screen.
        val c = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        c.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("weelife://user.homePage?userId=42")))
        // The first link's userId is kept in settings under that key for a later jump.
        assertEquals("42", SettingFlags.getString("to_be_use_goto_user_page"))
        c.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("rong://app/conversation/private?targetId=u9")))
        // The conversation link is passed on only after Unity's login scene reports complete,
        // hence this message before the check.
        UnityPlayer.sendToNative("{\"moduleName\":\"Scene\",\"interfaceName\":\"responseUnityViewComplete\",\"data\":{\"module\":\"LoginMainModule\"}}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compares the whole JSON string, so an extra field or different order fails.
        assertEquals("{\"targetId\":\"u9\"}", awaitToUnity("Notify", "onResponseNotifyInfo").getString("extJsonInfo"))
    }

    /** J6: Unity's scanQrCode opens the QR scan screen; a profile link's QR picked from the album goes back to Unity as the user id. */
    @Test
    fun qrScanResultReachesUnity() {
        val a = start()
        UnityPlayer.sendToNative("{\"moduleName\":\"Common\",\"interfaceName\":\"scanQrCode\",\"data\":{}}")
        val qr = await { SupportHelper.getTopFragment(a.supportFragmentManager) as? QrScanFragment }
        val png = java.io.File(a.cacheDir, "album_qr.png")
        // Encodes the profile link as a 300 px QR image and saves it as a PNG, as if picked from
        // the album.
        png.outputStream().use { com.meta.qrcode.core.BGAQRCodeUtil.syncEncodeQRCode("https://x.org/user-profile/77", 300).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        qr!!.onSelectSuccess(png, null, android.net.Uri.fromFile(png), 0)
        val r = awaitToUnity("Common", "onQrScanResultCallBack")
        assertEquals(1, r.getIntValue("type"))
        // Only the last path segment of the profile link, 77, comes back, with type 1.
        assertEquals("77", r.getString("result"))
    }

    /** J18: Unity's share component opens the share sheet, whose LINE item's share answers doShareResult; so does Unity's LINE image share after it. */
    @Test
    fun sharesFromUnityAnswerDoShareResult() {
        val a = start()
        val pkg = "jp.naver.line.android"
        // Installed with an ApplicationInfo so the package manager lists LINE as a share target.
        shadowOf(a.packageManager).installPackage(
            android.content.pm.PackageInfo().apply { packageName = pkg; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = pkg } })
        UnityPlayer.sendToNative("{\"moduleName\":\"Share\",\"interfaceName\":\"doShareComponent\",\"data\":{\"shareType\":1,\"extJsonInfo\":{\"shareType\":3,\"shareLink\":\"http://127.0.0.1/r7\",\"commandLink\":\"join F-1\"}}}")
        val sheet = await { a.supportFragmentManager.findFragmentByTag("share") as? com.meta.common.ui.fragmengt.share.ShareSelectFragment }!!
        // Copy link, message, Facebook, KakaoTalk, LINE: each item shows its icon above its name.
        val item = await { sheet.mViewBinding.ssvView.mViewBinding.rvShareSelectList.getChildAt(4)?.takeIf { it.height > 0 } }!!
        // Holds when the icon's bottom is at or above the name's top, so touching edges pass.
        assertTrue(item.findViewById<android.view.View>(com.meta.common.R.id.iv_shar_icon).bottom <= item.findViewById<android.view.View>(com.meta.common.R.id.tv_share_name).top)
        item.performClick()
        assertEquals(1, awaitToUnity("Share", "doShareResult").getIntValue("code"))
        sheet.dismiss()
        // Without this clear, the next awaitToUnity could return the first share's doShareResult.
        UnityPlayer.RECEIVED.clear()
        // A one-byte file at that path; only its path goes into the message.
        val png = java.io.File(a.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1)) }
        // extend is a JSON string inside the JSON, so its quotes are escaped twice.
        UnityPlayer.sendToNative("{\"moduleName\":\"Share\",\"interfaceName\":\"onShare\",\"data\":{\"shareType\":2,\"platformType\":3,\"extend\":\"{\\\"imgUrl\\\":\\\"$png\\\"}\"}}")
        assertEquals(1, awaitToUnity("Share", "doShareResult").getIntValue("code"))
        // Takes started intents until one targets LINE. When the queue runs dry,
        // nextStartedActivity gives null, the sequence ends and first throws
        // NoSuchElementException.
        val line = generateSequence { shadowOf(a.application).nextStartedActivity }.first { it.`package` == pkg }
        assertTrue(line.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://"))
    }

    /** J30 + J32: Unity's feedback button uploads the newest log file with the server's STS credentials to OSS and answers the stored object's URL. */
    @Test
    fun feedbackLogUploadAnswersUrl() {
        start()
        // Button type 9 is the one that triggers the log upload.
        UnityPlayer.sendToNative("{\"moduleName\":\"Common\",\"interfaceName\":\"onBtnClick\",\"data\":{\"type\":9}}")
        val url = awaitToUnity("Common", "callbackFeedBackUpload").getString("logInfoUrl")
        assertTrue(url.contains("/700/") && url.endsWith(".log"))
        // The stand-in's object store holds the uploaded log's lines.
        assertTrue(java.net.URL(url).openStream().use { it.readAllBytes() }.isNotEmpty())
    }

    /** J21 + J12: Unity's setting and common commands, answered as MainActivity's view model handles them. */
    @Test
    fun settingAndCommonCommandsAreAnswered() {
        start()
        UnityPlayer.sendToNative("{\"moduleName\":\"Setting\",\"interfaceName\":\"getVersionMsg\",\"data\":{}}")
        assertTrue(awaitToUnity("Setting", "OnVersionResp").getString("appver").isNotEmpty())
        // The count is not known natively: the app first asks Unity with queryAllDownloadStatus,
        // and the count it returns follows Unity's list.
        UnityPlayer.sendToNative("{\"moduleName\":\"Setting\",\"interfaceName\":\"getDownloadCount\",\"data\":{}}")
        awaitToUnity("Download", "queryAllDownloadStatus")
        UnityPlayer.sendToNative("{\"moduleName\":\"Download\",\"interfaceName\":\"onAllDownloadStatusNotify\",\"data\":{\"resultList\":[{\"downloadId\":\"a\"},{\"downloadId\":\"b\"}]}}")
        // Two entries in resultList give a count of 2.
        assertEquals(2, awaitToUnity("Setting", "responseDownloadCount").getIntValue("count"))
        val png = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "qr/me.png")
        // The target lies in a qr subdirectory of the cache, so the file is written into a
        // subdirectory.
        UnityPlayer.sendToNative("{\"moduleName\":\"Common\",\"interfaceName\":\"callGenerateQRCode\",\"data\":{\"content\":\"hi\",\"size\":64,\"filePath\":\"$png\"}}")
        assertEquals(png.path, awaitToUnity("Common", "onGenerQrCodeResult").getString("path"))
        // The answered path alone is not enough; the file must also have content.
        assertTrue(png.length() > 0)
    }
}
