package com.meta.common.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J27: a page message reaches the registered handler and its answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BridgeWebViewTest {
    @Test
    public void pageCallReachesHandlerAndAnswerReturns() {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        String[] got = new String[1];
        webView.registerHandler("getUserInfo", (data, callback) -> {
            got[0] = data;
            callback.onResult("{\"uid\":7}");
        });
        webView.postMessage("{\"handlerName\":\"getUserInfo\",\"data\":\"q\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("q", got[0]);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertEquals(true, js.contains("cb_1") && js.contains("uid"));
    }
}
