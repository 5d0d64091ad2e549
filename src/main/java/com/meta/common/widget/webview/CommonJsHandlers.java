package com.meta.common.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CommonJsHandlers {

    private Activity activity;
    private BridgeWebView webView;

    public CommonJsHandlers(Activity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Error payload: the code under "error" plus the current platform info.
     */
    private Map<String, Object> createErrorResult(int errCode) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("error", errCode);
        resultMap.put("platform", getPlatformInfo());
        return resultMap;
    }


    private Map<String, Object> getExtraParams() {
        return null;
    }


    public Map<String, Object> getPlatformInfo() {
        return null;
    }


    public void registerHandlers() {
        // getPlatformInfo currently returns null, so the page receives the JSON text for null.
        webView.registerHandler("getPlatformInfo", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                Log.d("JavascriptHandlers", "getPlatformInfo call");
                Map<String, Object> resMap = getPlatformInfo();
                resultCallback.onResult(JSON.toJSONString(resMap));
            }
        });
        webView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                Log.d("JavascriptHandlers", "getUserInfo call");

                // JSON.parseObject gives null for empty data, so the getIntValue call then throws
                // and is caught.
                JSONObject jsonObject = JSON.parseObject(data);
                try {
                    // A missing key reads as 0; only a value that cannot be converted lands in the
                    // catch.
                    int needLogin = jsonObject.getIntValue("needLogin");
                } catch (Exception e) {
                    // 参数不是int，按默认处理
                }


            }
        });


        webView.registerHandler("getThirdPartyOauth", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                Log.d("JavascriptHandlers", "getThirdPartyOauth call");

                JSONObject jsonObject = JSON.parseObject(data);
                try {
                    int type = jsonObject.getIntValue("type");


                } catch (Exception e) {
                    // 参数不是int，按默认处理
                }


            }
        });
        // Unlike the handlers above, a null scheme or null data here throws out of the handler
        // before any reply is sent.
        webView.registerHandler("callThirdParty", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                Log.d("JavascriptHandlers", "callThirdParty call");

                JSONObject jsonObject = JSON.parseObject(data);

                String scheme = jsonObject.getString("scheme");
                if (scheme.startsWith("weixin://")) {// 跳转至微信
                    Uri uri = Uri.parse(scheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // startActivity throws if no installed app handles the URI, so no reply is
                    // sent in that case.
                    activity.startActivity(intent);
                }
                resultCallback.onResult("{}");
            }
        });
        webView.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                JSONObject jsonObject = JSON.parseObject(data);
                String message = jsonObject.getString("message");

                resultCallback.onResult("{}");
            }
        });
        webView.registerHandler("sharePage", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
            }
        });
        webView.registerHandler("callNativeImagePicker", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                // The reply goes out before the arguments are parsed, so the page is answered even
                // if parsing then throws.
                resultCallback.onResult("{}");
                JSONObject jsonObject = JSON.parseObject(data);
                int index = jsonObject.getIntValue("index");
                String[] imgs = jsonObject.getObject("imgs", String[].class);
            }
        });
    }
}
