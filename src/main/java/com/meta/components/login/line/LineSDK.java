/*
 * Drives LINE login through an Activity-result round trip. init builds the login Intent, asking
 * only for the PROFILE scope, and an API client for the channel. login stores the listener and
 * launches that Intent with request code 1111. The host Activity's onActivityResult must pass its
 * arguments to handleActivityResult, which turns the LineLoginResult into OnLoginSuccess,
 * OnLoginCancel or OnLoginFail. Key steps are also reported through the optional
 * OnLoginDebugTraceListener.
 */
package com.meta.components.login.line;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.apusic.inter.OnLoginDebugTraceListener;
import com.meta.components.login.listener.OnLoginResultListener;
import com.meta.core.log.MetaLog;
import com.meta.core.thread.ThreadManager;

import java.util.Arrays;

public class LineSDK {
    private static final String TAG = "LineSdkData";
    private Intent loginIntent;
    /**
     * The same field is used to launch and to match the result, so handleActivityResult ignores
     * results from any other request.
     */
    private int requestCode = 1111;
    /**
     * Used to launch the login screen; init overwrites it, while login fills it only when it is
     * still null.
     */
    private Activity activity;
    private OnLoginResultListener listener;
    private static LineSDK instance;
    private LineApiClient apiClient;
    private OnLoginDebugTraceListener debugListener;

    public static LineSDK getInstance() {
        if (instance == null) {
            instance = new LineSDK();
        }
        return instance;
    }

    /**
     * Must run before login: without it loginIntent stays null and startLineLogin does nothing.
     * Calling it again rebuilds the Intent and the client for the given channel.
     */
    public void init(Activity activity,String channelId,OnLoginDebugTraceListener listener) {
        this.activity = activity;
        this.debugListener = listener;
        loginIntent = LineLoginApi.getLoginIntent(activity, channelId, new LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(new Scope[]{Scope.PROFILE}))
                .build() );
        apiClient = new LineApiClientBuilder(activity, channelId).build();

        MetaLog.instance.debug(TAG, "initLineSDK in thread:" + Thread.currentThread().getName(), true);
        MetaLog.instance.debug("checkThreadX", "initLineSDK in thread:" + Thread.currentThread().getName(), true);
        trace("LineSDK", "initLineSDK", "initLineSDK");
    }

    public void startLineLogin() {
        // Both checks guard against login before init; in that case no result ever reaches the
        // listener.
        if (loginIntent != null && activity != null){
            MetaLog.instance.debug(TAG, "开始line 登录", true);
            activity.startActivityForResult(loginIntent, requestCode);
            trace("LineSDK", "lineLoginIntent", "startLineAuthLogin");
        }
    }

    public void login(Activity activity, final OnLoginResultListener listener) {
        // An Activity set by init takes precedence over the one passed here.
        if (this.activity == null) {
            this.activity = activity;
        }
        this.listener = listener;
        trace("LineSDK", "login", "callLineLogin");
        startLineLogin();
    }


    /**
     * Private and unguarded; it is reached only through logoutInBackground, which checks apiClient
     * first.
     */
    private void logout() {
        apiClient.logout();
        MetaLog.instance.debug(TAG, "退出line登录", true);
        trace("LineSDK", "logout", "lineLogOut");
    }

    public void logoutInBackground() {
        if (apiClient != null) {
            // Runs on a ThreadManager worker, so the caller's thread does not wait for the
            // client's logout.
            ThreadManager.getInstance().execute(() -> logout());
        }
    }

    public void handleActivityResult(int req, int res, Intent data) {
        // Other request codes pass through untouched, so the host can forward every result here.
        if (req == requestCode) {
            trace("LineSDK", "onActivityResult", "dealLineOauthResult");
            MetaLog.instance.debug(TAG, "处理line登录结果", true);
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            switch (result.getResponseCode()) {
                case SUCCESS: {
                    MetaLog.instance.debug(TAG, "line response code success", true);
                    MetaLog.instance.debug("lineSdkData", "Line登录成功=======>", true);
                    trace("LineSDK", "onActivityResult", "lineResponseSuccess");
                    // Only the token string is passed on; nothing else in the credential is read.
                    String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                    AuthEntity userInfoEntity = new AuthEntity();
                    userInfoEntity.setAccessToken(accessToken);
                    if (listener != null) {
                        listener.OnLoginSuccess(userInfoEntity);
                        MetaLog.instance.debug(TAG, "line 登录回传结果", true);
                    }
                    break;
                }
                case CANCEL: {
                    MetaLog.instance.debug("lineSdkData", "Line登录取消=======> response code:" + result.getResponseCode() + " error code" + result.getErrorData().getHttpResponseCode()
                            + ",errorMsg:" + result.getErrorData().getMessage(), true);
                    if (listener != null) {
                        MetaLog.instance.debug(TAG, "line 登录回传取消", true);
                        trace("LineSDK", "onActivityResult", "lineResponseCancel");
                        // The error code is the response code's ordinal, and the message joins the
                        // code's name with the error data's message.
                        listener.OnLoginCancel(result.getResponseCode().ordinal(), result.getResponseCode().name() + " " + result.getErrorData().getMessage());
                    }
                    break;
                }
                default: {
                    MetaLog.instance.debug(TAG, "line 登录回传失败" + result.getResponseCode().name(), true);
                    trace("LineSDK", "onActivityResult", "lineResponseFail");
                    MetaLog.instance.debug("lineSdkData", "Line登录失败=======> ResponseCode：" + result.getResponseCode() + " errorCode:" + result.getErrorData().getHttpResponseCode()
                            + ",errorMsg:" + result.getErrorData().getMessage(), true);
                    if (listener != null) {
                        // Reports the response code's ordinal as the error code and adds the error
                        // message only when error data exists.
                        if (result.getErrorData() != null) {
                            listener.OnLoginFail(result.getResponseCode().ordinal(), result.getResponseCode().name() + " " + result.getErrorData().getMessage());
                        }
                        else {
                            listener.OnLoginFail(result.getResponseCode().ordinal(), result.getResponseCode().name());

                        }
                    }
                    break;
                }
            }

        }
    }

    /**
     * Does nothing without a debug listener; each trace is sent with the fixed category 5 plus the
     * class, method and tag names.
     */
    private void trace(String className, String method, String traceTag) {
        if (debugListener != null) {
            debugListener.onTrace(5,className, method, traceTag);
        }
    }
}
