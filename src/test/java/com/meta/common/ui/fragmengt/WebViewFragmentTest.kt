/*
 * Drives a WebViewFragment hosted in a HostActivity under Robolectric and checks what it loads and
 * how it answers calls from the page. Setup order matters: Utils, the Unity framework and the
 * player bridge are prepared, and the host is set as the current activity, before the fragment is
 * added, so bridge calls forwarded to Unity have a receiver. The test then walks the page's life:
 * the load, the title taken from document.title, the title set over the bridge, a callback-style
 * message, a scene request to Unity, a sign-in token and an outside link. The shadow WebView
 * reports what was loaded and evaluated at each step.
 */
package com.meta.common.ui.fragmengt

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.lannelix.unity.bridge.BridgeTestUtil
import com.lannelix.unity.framework.NativeUnityFramework
import com.belrorix.loginkit.SnapLogin
import com.meta.common.ui.fragmengt.webview.WebViewFragment
import com.meta.common.widget.webview.WeelifeAppInterface
import com.meta.core.R
import com.meta.core.base.HostActivity
import com.meta.core.utils.Utils
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J27: the web page loads a local page with its headers; its JS bridges answer the page (platform info), set the title and open a Unity scene. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewFragmentTest {
    @Test
    fun pageLoadsAndBridgeReachesUnity() {
        Utils.init(RuntimeEnvironment.getApplication())
        NativeUnityFramework.getInstance()
        UnityPlayer.attachBridge()
        // The same activity hosts the fragment and is set as UnityPlayer's current activity.
        val act = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        UnityPlayer.currentActivity = act
        val url = "file:///android_asset/agreement.html"
        val page = WebViewFragment().apply {
            // The empty title leaves the toolbar to be filled later, which the document.title
            // check below depends on.
            arguments = Bundle().apply { putString("url", url); putString("title", ""); putBoolean("enableTitle", true) }
        }
        act.loadRootFragment(R.id.child_frag_contains, page)
        // Idling runs the fragment transaction and view creation before the binding is read.
        shadowOf(Looper.getMainLooper()).idle()

        val web = shadowOf(page.mViewBinding.webView)
        assertEquals(url, web.lastLoadedUrl)
        assertEquals("weelife-android", web.lastAdditionalHttpHeaders["weelife-android"])
        assertEquals(0, web.reloadInvocations) // shown once, not loaded again on resume
        // Without a title from JavaScript the page's document.title, JSON-quoted by the WebView, is shown.
        web.webViewClient.onPageFinished(page.mViewBinding.webView, url)
        // The callback receives the result still JSON-quoted, so the fragment must strip the
        // quotes to show Terms.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"Terms\"")
        assertEquals("Terms", page.mViewBinding.tvToolbarTitle.text.toString())
        val bridge = web.getJavascriptInterface("WeelifeAppInterface") as WeelifeAppInterface
        bridge.jsCallNative("{\"method\":\"setTitle\",\"data\":{\"title\":\"Rules\"}}")
        assertEquals("Rules", page.mViewBinding.tvToolbarTitle.text.toString())
        // The message names a handler and a callbackId; the script evaluated in reply must echo
        // cb_7 as responseId, together with platform fields such as osver.
        page.mViewBinding.webView.postMessage("{\"handlerName\":\"getPlatformInfo\",\"callbackId\":\"cb_7\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.lastEvaluatedJavascript.let { it.contains("responseId") && it.contains("cb_7") && it.contains("osver") })

        bridge.doStartOfPush(10, "")
        var scene: String? = null
        // The scene request reaches Unity asynchronously, so the loop idles and polls
        // UnityPlayer.RECEIVED up to 500 times, 10 ms apart (about 5 seconds), taking data.module
        // from the last doShowUnityView message.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            scene = UnityPlayer.RECEIVED.map { JSON.parseObject(it) }
                .lastOrNull { it.getString("interfaceName") == "doShowUnityView" }?.getJSONObject("data")?.getString("module")
            if (scene != null) break
            Thread.sleep(10)
        }
        assertEquals("CurrencyShopModule", scene)
        // The fragment stays added after handing a scene to Unity.
        assertTrue(page.isAdded)
        // The page's Snapchat sign-in answers the signed-in user's token.
        BridgeTestUtil.deviceNetwork(RuntimeEnvironment.getApplication())
        // The reply to cb_8 must carry a token built from this account name, hence snap-sam.
        SnapLogin.account = "sam"
        page.mViewBinding.webView.postMessage("{\"handlerName\":\"getThirdPartyOauth\",\"data\":{\"type\":12},\"callbackId\":\"cb_8\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.lastEvaluatedJavascript.let { it.contains("cb_8") && it.contains("snap-sam") })
        // A link to another site opens in the browser, away from the page's bridges.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(page.mViewBinding.webView, "https://example.com/x"))
        assertEquals("https://example.com/x", shadowOf(act).nextStartedActivity.dataString)
    }
}
