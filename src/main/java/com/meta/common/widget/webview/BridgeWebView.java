package com.meta.common.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a JS message bridge. The page posts JSON messages ({handlerName, data,
 * callbackId} or {responseId, responseData}) through window.NativeBridge.postMessage; the native
 * side answers and calls page handlers through window.WebViewJavascriptBridge._handleMessageFromNative.
 */
public class BridgeWebView extends WebView {
    public static final String JS_OBJECT = "NativeBridge";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, BridgeResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, JS_OBJECT);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) handlers.remove(handlerName);
        else handlers.put(handlerName, handler);
    }

    public void isMethodExist(String handlerName, BridgeMethodExistCallback callback) {
        callback.onResult(handlers.containsKey(handlerName));
    }

    /** Calls a handler the page registered; callback gets its answer. */
    public void callHandler(String handlerName, String data, BridgeResponseCallback callback) {
        BridgeMessage m = new BridgeMessage();
        m.handlerName = handlerName;
        m.data = data;
        if (callback != null) {
            m.callbackId = "native_cb_" + (++uniqueId);
            responseCallbacks.put(m.callbackId, callback);
        }
        dispatch(m);
    }

    /** Entry for the page's messages (any thread); handled on the main thread. */
    @JavascriptInterface
    public void postMessage(String json) {
        mainHandler.post(() -> handleMessage(json));
    }

    void handleMessage(String json) {
        BridgeMessage m;
        try {
            JSONObject o = new JSONObject(json);
            m = new BridgeMessage();
            m.callbackId = o.optString("callbackId", null);
            m.responseId = o.optString("responseId", null);
            m.responseData = o.optString("responseData", null);
            m.data = o.optString("data", null);
            m.handlerName = o.optString("handlerName", null);
        } catch (JSONException e) {
            return;
        }
        if (m.responseId != null) {
            BridgeResponseCallback cb = responseCallbacks.remove(m.responseId);
            if (cb != null) cb.onResult(m.responseData);
            return;
        }
        BridgeHandler handler = m.handlerName == null ? null : handlers.get(m.handlerName);
        if (handler == null) return;
        final String callbackId = m.callbackId;
        handler.handler(m.data, data -> {
            if (callbackId == null) return;
            BridgeMessage r = new BridgeMessage();
            r.responseId = callbackId;
            r.responseData = data;
            dispatch(r);
        });
    }

    private void dispatch(BridgeMessage m) {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("callbackId", m.callbackId);
            o.putOpt("responseId", m.responseId);
            o.putOpt("responseData", m.responseData);
            o.putOpt("data", m.data);
            o.putOpt("handlerName", m.handlerName);
        } catch (JSONException ignored) {
        }
        String js = "javascript:window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(o.toString()) + ");";
        mainHandler.post(() -> evaluateJavascript(js, null));
    }

    /** Chrome client bound to a bridge view; pages extend it for title and progress callbacks. */
    public static class BridgeChromeClient extends WebChromeClient {
        protected final BridgeWebView webView;

        public BridgeChromeClient(BridgeWebView webView) {
            this.webView = webView;
        }
    }
}
