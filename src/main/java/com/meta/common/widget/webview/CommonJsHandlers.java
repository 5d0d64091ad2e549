/*
 * Exposes native actions to web page script by registering named handlers on a BridgeWebView. None
 * of them can be reached from the page until registerHandlers has been called on an instance built
 * with the hosting activity and view. Each handler parses the incoming data string as a fastjson
 * JSONObject, does its work, and answers through the BridgeResponseCallback with a JSON string.
 * Failures are answered with a map holding an error code and the platform info.
 */
package com.meta.common.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meta.common.image.ImageBrowserActivity;
import com.meta.common.login.ThirdPartLoginManager;
import com.meta.common.manager.user.UserManager;
import com.meta.common.widget.toast.MetaToast;
import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.apusic.inter.OnLoginResultListener;

import java.util.ArrayList;
import java.util.Arrays;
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
     * For example, createErrorResult(-5) serializes as {"error":-5,"platform":{...}}. Codes used
     * below: -1 for not logged in or cancelled, -5 for a failed login or an app that is not
     * installed, and -100 for an unsupported login type.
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
        // A new WeelifeAppInterface is built for the held activity on each call.
        return new WeelifeAppInterface(activity).getLogInfo();
    }


    public void registerHandlers() {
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

                JSONObject jsonObject = JSON.parseObject(data);
                // Stays 0, meaning no login prompt, when the key is absent or reading it throws.
                int needLogin = 0;
                try {
                    needLogin = jsonObject.getIntValue("needLogin");
                } catch (Exception e) {
                    // 参数不是int，按默认处理
                }
                // A logged-in user always gets the serialized user object, whatever needLogin
                // says.
                if (UserManager.getInstance().isLoggedIn()) {
                    resultCallback.onResult(JSON.toJSONString(UserManager.getInstance().getCurrentUser()));
                    return;
                }
                // The login page is only opened. The -1 reply below is sent at once, not after the
                // user logs in, so the page has to ask again.
                if (needLogin == 1) {
                    new WeelifeAppInterface(activity).doStartLoginPage();
                }
                resultCallback.onResult(JSON.toJSONString(createErrorResult(-1)));

            }
        });


        webView.registerHandler("getThirdPartyOauth", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                Log.d("JavascriptHandlers", "getThirdPartyOauth call");

                JSONObject jsonObject = JSON.parseObject(data);
                // Stays -1 only if reading type throws; a missing key makes getIntValue yield 0
                // instead.
                int type = -1;
                try {
                    type = jsonObject.getIntValue("type");
                } catch (Exception e) {
                    // 参数不是int，按默认处理
                }
                // The reply comes later, from whichever listener outcome the manager reports, and
                // each outcome sends one reply.
                ThirdPartLoginManager.getInstance().login(type, activity, new OnLoginResultListener() {
                    @Override
                    public void onLoginSuccess(int loginType, AuthEntity authEntity, HashMap<String, Object> userInfoMap) {
                        // On success the page gets the serialized AuthEntity itself, with no error
                        // or platform fields.
                        resultCallback.onResult(JSON.toJSONString(authEntity));
                    }

                    @Override
                    public void onLoginFail(int loginType, int errorCode, String errorMessage) {
                        resultCallback.onResult(JSON.toJSONString(createErrorResult(-5)));
                    }

                    @Override
                    public void onLoginCancel(int loginType, int errorCode, String errorMessage) {
                        resultCallback.onResult(JSON.toJSONString(createErrorResult(-1)));
                    }

                    @Override
                    public void onUnsupportLogin(int loginType) {
                        resultCallback.onResult(JSON.toJSONString(createErrorResult(-100)));
                    }

                    @Override
                    public void onLoginNoInstall(int loginType) {
                        // A missing app is reported with the same -5 as a failed login, so the
                        // page cannot tell the two apart.
                        resultCallback.onResult(JSON.toJSONString(createErrorResult(-5)));
                    }
                });

            }
        });
        webView.registerHandler("callThirdParty", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                Log.d("JavascriptHandlers", "callThirdParty call");

                JSONObject jsonObject = JSON.parseObject(data);

                String scheme = jsonObject.getString("scheme");
                if (scheme.startsWith("weixin://")) {// 跳转至微信
                    Uri uri = Uri.parse(scheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
                // The page gets an empty object whether or not an app was launched.
                resultCallback.onResult("{}");
            }
        });
        webView.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeResponseCallback resultCallback) {
                JSONObject jsonObject = JSON.parseObject(data);
                String message = jsonObject.getString("message");
                // The toast is shown through the app-wide helper, not tied to this activity.
                MetaToast.INSTANCE.showToastOnApp(message);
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
                // Replying before parsing means the page gets its answer even if reading imgs or
                // opening the browser throws afterwards.
                resultCallback.onResult("{}");
                JSONObject jsonObject = JSON.parseObject(data);
                int index = jsonObject.getIntValue("index");
                // The JSON array is read as a String[] and copied into a new ArrayList for the
                // browser.
                String[] imgs = jsonObject.getObject("imgs", String[].class);
                // The preview takes no start position, so index is not used.
                ImageBrowserActivity.startBrowser(activity, new ArrayList<>(Arrays.asList(imgs)));
            }
        });
    }
}
