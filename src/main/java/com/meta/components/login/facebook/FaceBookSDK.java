/*
 * Wraps the Facebook login SDK in one shared instance. init starts the SDK and creates the
 * callback manager. login drops any current token, asks for the email and public_profile read
 * permissions, and registers a callback on that manager, which turns the outcome into a success,
 * cancel or failure call on the listener. The host activity must pass its results through
 * onActivityResult so the callback manager can dispatch them to that callback. Trace events go to
 * the optional trace listener on channel 3.
 */
package com.meta.components.login.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.apusic.inter.OnLoginDebugTraceListener;
import com.meta.components.login.listener.OnLoginResultListener;
import com.meta.core.log.MetaLog;

import java.util.Arrays;

/**
 *
 * @Funciton 整合FaceBookSDK代码-登录分离 $
 */

public class FaceBookSDK {
    private static final String logTag = "FaceBook";
    private CallbackManager callbackManager;
    private static FaceBookSDK instance;
    private OnLoginResultListener loginListener;
    private Activity activity = null;
    private OnLoginDebugTraceListener traceListener;

    /**
     * Creates the instance on first call and returns that same object after that, so the
     * listeners, activity and callback manager are shared by every caller.
     */
    public static FaceBookSDK getInstance() {
        if (instance == null) {
            instance = new FaceBookSDK();
        }
        return instance;
    }

    public void init(Context context, OnLoginDebugTraceListener listener){
        this.traceListener=listener;
        MetaLog.instance.debug("facebookData","初始化facebook sdk",true);
        trace("FaceBookSDK", "initSDK", "preInitFBSDK");
        // The SDK reports when it is ready through onSdkInitialized, which only logs and traces
        // completion.
        FacebookSdk.sdkInitialize(context, this::onSdkInitialized);
        // Each call replaces the manager, so a later init discards the one that an earlier login
        // registered its callback on.
        this.callbackManager = CallbackManager.Factory.create();
    }
    /**
     * 发起登录并注册登录回调
     */
    public void login(Activity activity, OnLoginResultListener listener){
        // Replaced on every login, so only the most recent caller hears the outcome.
        loginListener=listener;
        this.activity= activity;
        //开始登录
        trace("FaceBookSDK", "login", "callLoginFB");
        MetaLog.instance.debug("facebookData","登录facebook",true);
        //先判断是否登录过，如果登录了,则退出登录
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        //扔请求登录
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        //注册登录回调接口
        trace("FaceBookSDK", "login", "registerFBLoginCallBack");
        // The result only arrives later through onActivityResult, so registering after the request
        // still puts the callback in place before dispatch; each login registers again on the same
        // manager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                trace("FaceBookSDK", "login", "handleOauthSuccessResult");
                handleLoginResult(loginResult);
            }

            @Override
            public void onCancel() {
                MetaLog.instance.debug("facebookData","fb取消", true);
                if (loginListener != null) {
                    trace("FaceBookSDK", "login", "handleOauthCancel");
                    // Cancellation is reported with code -1, and no AuthEntity is passed.
                    loginListener.OnLoginCancel(-1,"call by onCancel");
                }
            }

            @Override
            public void onError(@NonNull FacebookException error) {

                String errorMsg=error.getMessage();
                MetaLog.instance.debug("facebookData","fb登录失败：" + errorMsg,true);
                trace("FaceBookSDK", "login", "handleOauthError");
                // Only an authorization error clears the current token; other errors leave it.
                // Both kinds are reported with code -5 and the SDK message.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
                if (loginListener != null) {
                    loginListener.OnLoginFail(-5,errorMsg);
                }


            }
        });
    }
    /**
     * 登出
     */
    public void logout(){
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
            trace("FaceBookSDK", "logout", "logOutFB");
            MetaLog.instance.debug("facebookData","fb退出登录",true);
        }
    }

    /**
     * 监听回调接入点
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        trace("FaceBookSDK", "onActivityResult", "callOnActivityResult");
        // The manager is null until init has run, and any results that come in before then are
        // dropped silently.
        if (callbackManager != null) {
            trace("FaceBookSDK", "onActivityResult", "callbackManagerDealOnActivityResult");
            callbackManager.onActivityResult(requestCode, resultCode, data);
            MetaLog.instance.debug("facebookData","接受处理返回结果",true);
        }
    }
    /**
     * The AuthEntity carries only the token string. A null result or token produces failure -5
     * instead of success.
     */
    private void handleLoginResult(LoginResult loginResult) {
        trace("FaceBookSDK", "handleResult", "handleOauthTokenResult");
        AuthEntity authEntity=new AuthEntity();
        if (loginResult != null && loginResult.getAccessToken() != null) {
            authEntity.setAccessToken(loginResult.getAccessToken().getToken());
            if (loginListener != null) {
                MetaLog.instance.debug("facebookData", "fb登录成功：" + loginResult.getAccessToken(), true);
                trace("FaceBookSDK", "handleResult", "OnCallBackAuthAccessTokenSuccess");
                loginListener.OnLoginSuccess(authEntity);
            }
        } else {
            if (loginListener != null) {
                trace("FaceBookSDK", "handleResult", "OnCallBackAuthAccessTokenFail");
                loginListener.OnLoginFail(-5,"loginResult.getAccessToken fail ");
            }
        }
    }

    private void onSdkInitialized() {
        MetaLog.instance.debug("facebookData","facebook初始化完成 faceBookVersion："+FacebookSdk.getSdkVersion(),true);
        trace("FaceBookSDK", "initSDK", "initFBSDKComplete");
    }
    private void trace(String className, String functionName, String traceName) {

        if (traceListener != null) {
            // Channel 3 tags these events as coming from this wrapper; the Google wrapper uses 4.
            traceListener.onTrace(3,className,functionName, traceName);
        }
    }
}
