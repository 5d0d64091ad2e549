/*
 * Runs a TikTok OAuth login and turns the returned authorization code into an access token for an
 * OnLoginResultListener. initSdk must come first to store the client key and secret. login then
 * creates a fresh PKCE code verifier and sends the authorize request through the TikTok app, and
 * the host must pass the returning Intent to handleCallbackIntent. A non-empty auth code is
 * exchanged through UserInfoQuery with the same redirect URI and verifier, and onAccessTokenResult
 * reports the outcome to the listener, while each stage reports a trace step to the optional debug
 * listener.
 */
package com.meta.components.login.tiktok;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.apusic.inter.OnLoginDebugTraceListener;
import com.meta.components.login.listener.OnLoginResultListener;
import com.meta.components.login.tiktok.entity.TiktokAccessTokenResponse;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.StringUtils;
import com.tiktok.open.sdk.auth.AuthApi;
import com.tiktok.open.sdk.auth.AuthRequest;
import com.tiktok.open.sdk.auth.AuthResponse;
import com.tiktok.open.sdk.auth.utils.PKCEUtils;
import com.tiktok.open.sdk.core.appcheck.ITikTokAppCheck;
import com.tiktok.open.sdk.core.appcheck.TikTokAppCheckUtil;

import kotlin.Unit;

public class TikTokLoginSDK {

    private static final String TAG = "TikTok";
    /**
     * codeVerifier is replaced on every login call, so the token exchange uses whatever verifier
     * the latest login produced; PKCE requires it to match the one sent in that login's authorize
     * request.
     */
    private String clientKey, clientSecret, codeVerifier;
    /**
     * Passed unchanged to the authorize request, to response parsing and to the token exchange;
     * OAuth expects the same value at each step.
     */
    private final String redirectUri = "exampletiktok://oauthresponse";
    private String scope = "user.info.basic";
    private static TikTokLoginSDK instance;
    private OnLoginResultListener loginListener;
    private OnLoginDebugTraceListener debugTraceListener;
    private AuthApi authApi;

    public static TikTokLoginSDK getInstance() {
        if (instance == null) {
            instance = new TikTokLoginSDK();
        }
        return instance;
    }

    /**
     * Exchanges the auth code for an access token; the result arrives asynchronously in
     * onAccessTokenResult.
     */
    private void fetchUserInfo(String codeFetched, String permission) {
        MetaLog.Companion.debug(TAG, "tk授权码获取完成,继续执行登录流程", true);
        traceLog("TikTokLoginSDK", "getUserBasicInfo", "getTKUserAccessToken");
        UserInfoQuery.Companion.queryAccessToken(clientKey, clientSecret, codeFetched, redirectUri, codeVerifier, (response, error) ->
                onAccessTokenResult(response, error));
    }

    /**
     * Success needs both a response and a non-null access token, and the listener then gets an
     * AuthEntity carrying only that token. Any other result fails with code -5, using the query's
     * error text when non-empty and "access token fail" otherwise. Returns Unit because the
     * callback lambda in fetchUserInfo hands back this value.
     */
    private Unit onAccessTokenResult(TiktokAccessTokenResponse response, String errorMsg) {
        if (response != null && response.getAccessToken() != null) {
            traceLog("TikTokLoginSDK", "getUserBasicInfo", "getTKUserAccessTokenSuccess");
            if (loginListener != null) {
                AuthEntity token = new AuthEntity();
                token.setAccessToken(response.getAccessToken());
                loginListener.OnLoginSuccess(token);
                traceLog("TikTokLoginSDK", "getUserBasicInfo", "callBackTkLoginResult");
            }
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                if (loginListener != null) {
                    loginListener.OnLoginFail(-5, errorMsg);
                }
            } else {
                if (loginListener != null) {
                    loginListener.OnLoginFail(-5, "access token fail");
                }
            }
            traceLog("TikTokLoginSDK", "getUserBasicInfo", "getTKUserAccessTokenFail");
        }
        return null;
    }

    /**
     * Sends the step with 7 as the first argument; does nothing when initSdk was given no debug
     * listener.
     */
    private void traceLog(String classPath,
                          String methodName,
                          String msg) {
        if (debugTraceListener != null) {
            debugTraceListener.onTrace(7, classPath, methodName, msg);
        }
    }

    /**
     * A non-null object goes along as JSON text in an extra argument; a null object falls back to
     * the plain trace.
     */
    private void traceLogWithObject(String classPath,
                                    String methodName,
                                    String msg,
                                    JSONObject configContent) {
        if (configContent != null) {
            if (debugTraceListener != null) {
                debugTraceListener.onTrace(7, classPath, methodName, msg, configContent.toJSONString());
            }
        } else {
            traceLog(classPath, methodName, msg);
        }
    }

    /**
     * Must run before login, since the authorize request and the token exchange both read the
     * stored key and secret.
     */
    public void initSdk(String clientKeyFetch,
                        String clientSecretFetch,
                        OnLoginDebugTraceListener listener) {
        this.clientKey = clientKeyFetch;
        this.clientSecret = clientSecretFetch;
        this.debugTraceListener = listener;
        traceLog("TikTokLoginSDK", "initSdk", "initTiktokParams");
    }

    /**
     * Stores the listener and replaces any earlier AuthApi, so only the latest call's API parses
     * the callback. The installed-app check only feeds the trace payload; the request uses the
     * TikTok app method either way.
     */
    public void login(Activity activity, OnLoginResultListener listener) {
        if (authApi != null) {
            authApi = null;
        }
        ITikTokAppCheck iTikTokAppCheck = TikTokAppCheckUtil.INSTANCE.getInstalledTikTokApp(activity);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isTikTokAppInstalled", iTikTokAppCheck != null);
        traceLogWithObject("TikTokLoginSDK",
                "login",
                "callTikTokLogin",
                jsonObject);
        this.loginListener = listener;
        authApi = new AuthApi(activity);
        traceLogWithObject("TikTokLoginSDK",
                "login",
                "createAuthApi",
                jsonObject);
        codeVerifier = PKCEUtils.INSTANCE.generateCodeVerifier();
        AuthRequest request = new AuthRequest(clientKey, scope, redirectUri, codeVerifier, false, null, null);
        authApi.authorize(request, AuthApi.AuthMethod.TikTokApp);
        traceLogWithObject("TikTokLoginSDK",
                "login",
                "requestTikTokAuthorize",
                jsonObject);
    }

    /**
     * Ignored unless login has created an AuthApi. Without an auth code, a non-zero error code is
     * reported with the first non-empty text among description, error message and error name, or
     * "" if all are empty; e.g. code -2, empty description, message "denied" gives
     * OnLoginCancel(-2, "denied"). No code with error code 0 calls no listener method.
     */
    public void handleCallbackIntent(Intent intent) {
        if (intent != null && authApi != null) {
            traceLog("TikTokLoginSDK",
                    "onCallbackIntent",
                    "onTKCallbackIntent");
            AuthResponse authResponse = authApi.getAuthResponseFromIntent(intent, redirectUri);
            if (authResponse != null) {
                traceLog("TikTokLoginSDK",
                        "onCallbackIntent",
                        "callBackResponseAuth");
                String errorMsg = "";
                String fetchTkCode = authResponse.getAuthCode();
                String errorDescription = authResponse.getAuthErrorDescription();
                String error = authResponse.getAuthError();
                String errorStr = authResponse.getErrorMsg();
                int errorCode = authResponse.getErrorCode();
                if (StringUtils.isNotEmpty(fetchTkCode)) {
                    fetchUserInfo(fetchTkCode, authResponse.getGrantedPermissions());
                    traceLog("TikTokLoginSDK",
                            "onCallbackIntent",
                            "startGetTKUserData");
                } else {
                    if (authResponse.getErrorCode() != 0) {
                        if (StringUtils.isNotEmpty(errorDescription)) {
                            errorMsg = errorDescription;
                        } else if (StringUtils.isNotEmpty(authResponse.getErrorMsg())) {
                            errorMsg = authResponse.getErrorMsg();
                        } else if (StringUtils.isNotEmpty(error)) {
                            errorMsg = error;
                        }
                        if (loginListener != null) {
                            // -2 and -30 are the user-cancel codes
                            if (errorCode == -2 || errorCode == -30) {
                                loginListener.OnLoginCancel(errorCode, errorMsg);
                                traceLog("TikTokLoginSDK",
                                        "onCallbackIntent",
                                        "callBackTKCancel");
                            } else {
                                loginListener.OnLoginFail(errorCode, errorMsg);
                                traceLog("TikTokLoginSDK",
                                        "onCallbackIntent",
                                        "callBackTKFail");
                            }
                        }
                    }
                }
                // Written for every parsed response whichever branch ran; it logs only whether the
                // auth code and verifier are empty, not their values.
                MetaLog.Companion.debug(TAG, "isSuccess:" + (authResponse.getErrorCode() == 0)
                        + ",isCancel:" + (authResponse.getErrorCode() == -2 || authResponse.getErrorCode() == -30)
                        + ",ErrorCode:" + errorCode
                        + ",ErrorMsg:" + errorMsg
                        + ",AuthCode isEmpty:" + StringUtils.isEmpty(fetchTkCode)
                        + ",AuthErrorDescription:" + errorDescription
                        + ",AuthError:" + error
                        + ",AuthErrorMsg:" + errorStr
                        + ",CodeVerifier isEmpty:" + StringUtils.isEmpty(codeVerifier), true);
            }
        }
    }

    /**
     * After this, token and callback results reach no result listener; only the trace steps still
     * fire.
     */
    public void releaseListener() {
        if (loginListener != null) {
            loginListener = null;
        }
    }

    public void destroy() {

    }
}
