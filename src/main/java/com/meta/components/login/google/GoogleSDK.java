/*
 * Wraps Google Sign-In in one shared instance. init stores the activity, builds options that
 * request email and an ID token for the given client ID, and creates the client. login signs out
 * any account that is already signed in, then launches the sign-in intent with request code 9001.
 * The host activity passes results to onActivityResult, which reads the account from the intent
 * and then runs silentSignIn; the ID token of the account that returns is handed to the listener
 * as the AuthEntity access token. ApiException status codes decide between a resolvable-error
 * dialog plus a failure, a cancel, or a failure after sign-out. Trace events use channel 4.
 */
package com.meta.components.login.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.apusic.inter.OnLoginDebugTraceListener;
import com.meta.components.login.listener.OnLoginResultListener;
import com.meta.core.log.MetaLog;
import com.meta.core.thread.ThreadManager;

/**
 * @描述 google接口方法实现
 */
public class GoogleSDK {
    private static final String logTag = "googleSdkData";

    /**
     * onActivityResult matches this code, and results carrying any other code are ignored.
     */
    private static final int requestCodeSignIn = 9001;
    private GoogleSignInOptions signInOptions = null;
    /**
     * startSignIn replaces this with a client built from the same activity and options.
     */
    public  GoogleSignInClient signInClient;
    private OnLoginResultListener loginListener;
    private static GoogleSDK instance = null;
    private Activity activity;


    /**
     * Set when the intent is launched. Elapsed time is logged in whole seconds by integer
     * division; for example, 4500 ms logs 4.
     */
    private long loginStartTime = 0l;
    private OnLoginDebugTraceListener traceListener;

    //谷歌单例模式
    public static GoogleSDK getInstance() {
        // Created on first call, so the client, options, activity and listeners are shared by all
        // callers.
        if (instance == null) {
           instance = new GoogleSDK();
        }
        return instance;
    }


    /**
     * 开启登录流程
     */
    private void startSignIn() {
        // With no activity from init, nothing is launched and the listener is never called.
        if (activity != null) {
            // signInOptions is built only in init, so init must have run with a non-null activity
            // first.
            signInClient = GoogleSignIn.getClient(activity, signInOptions);
            MetaLog.instance.debug(logTag, "googleLoginIntent:" + signInClient, true);
            Intent intent = signInClient.getSignInIntent();
            activity.startActivityForResult(intent, requestCodeSignIn);
            loginStartTime = System.currentTimeMillis();
            MetaLog.instance.debug(logTag, "google登录  getSignInIntent", true);
            trace("GoogleSDK", "googleLoginIntent", "callGetSignInIntent");
        }
    }
    /**
     * 处理登录结果
     *
     * @param completedTask 完成task
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            MetaLog.instance.debug(logTag, "谷歌登录结果=======>:" + completedTask, true);
            //抛出异常 如果不成功 走到catch
            final GoogleSignInAccount signInAccount = completedTask.getResult(ApiException.class);

            MetaLog.instance.debug(logTag,
                    "谷歌登录结果=======>: isSuccessful:" + completedTask.isSuccessful() +",isCanceled:"+completedTask.isCanceled()
                            +",isComplete:"+completedTask.isComplete() , true);
            if (signInAccount!=null){
                MetaLog.instance.debug(logTag, "谷歌登录结果=======>校验token", true);
                signInClient.silentSignIn();
                // The outcome is decided by this silentSignIn task, not by the intent's account. A
                // success with a non-null account reports its ID token, and anything else reports
                // failure -5.
                signInClient.silentSignIn()
                        .addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                            @Override
                            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                                if (task.isSuccessful()) {
                                    //刷新token成功
                                    //登录google
                                    final GoogleSignInAccount account = task.getResult();
                                    if (account!=null){
                                        trace("GoogleSDK", "handleSignInResult", "startGetIdToken");

                                        MetaLog.instance.debug(logTag, "谷歌登录结果=======>:"+String.valueOf(signInAccount), true);
                                        //用户id
                                        String id =account.getId();
                                        //用户名
                                        String name =account.getDisplayName();
                                        //用户头像地址
                                        Uri uri=account.getPhotoUrl();

                                        //id_token
                                        String id_token = account.getIdToken();
                                        MetaLog.instance.debug(logTag, "谷歌登录结果=======>:"+(id_token != null ? "idToken received" : null), true);
                                        AuthEntity authEntity=new AuthEntity();
                                        // The access token is set to the ID token, which is null
                                        // when none came back, as the log above shows.
                                        authEntity.setAccessToken(id_token);
                                        if (loginListener != null) {
                                            loginListener.OnLoginSuccess(authEntity);
                                            trace("GoogleSDK", "handleSignInResult", "callBackIdTokenResult");
                                        }
                                        // Measured from the launch time recorded in startSignIn.
                                        MetaLog.instance.debug(logTag, "useTime:" + (System.currentTimeMillis() - loginStartTime) / 1000,
                                                true);
                                    }else {
                                        if (loginListener != null) {
                                            loginListener.OnLoginFail(-5,"refreshAccount is null");
                                        }
                                    }
                                } else {
                                    //刷新token失败
                                    MetaLog.instance.debug(logTag, "useTime:" + (System.currentTimeMillis() - loginStartTime) / 1000, true);
                                    if (loginListener != null) {
                                        Exception exception=task.getException();
                                        // The exception message is used when there is one,
                                        // otherwise a fixed text; both use code -5.
                                        if (exception!=null){
                                            loginListener.OnLoginFail(-5,task.getException().getMessage());
                                        }else {
                                            loginListener.OnLoginFail(-5,"silentSignIn refreshToken fail");
                                        }

                                    }
                                }
                            }
                        });
            }else {
                // This is reached when getResult returns a null account without throwing.
                MetaLog.instance.debug(logTag, "useTime:" + (System.currentTimeMillis() - loginStartTime) / 1000, true);
                if (loginListener != null) {
                    loginListener.OnLoginFail(-5,"GoogleSignInAccount is Null");
                    trace("GoogleSDK", "handleSignInResult", "GPAccountIsNull");
                }
            }

        } catch (ApiException e) {
            e.printStackTrace();
            final ApiException exception = e;
            // Errors the user can resolve show a system dialog on the posted thread, and the
            // listener is also told of the failure.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(e.getStatusCode())) {
                // The dialog is posted to run later, so the listener hears of the failure straight
                // away without waiting for the user.
                ThreadManager.getInstance().post(()-> showErrorDialog(exception));
                if (loginListener != null) {
                    loginListener.OnLoginFail(e.getStatusCode(),e.getMessage() + ",statusMsg:" + CommonStatusCodes.getStatusCodeString(e.getStatusCode()));
                }
            } else {
                MetaLog.instance.debug(logTag, "处理不可解决的错误", true);
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    MetaLog.instance.error(logTag, e.getStackTrace()[i].toString(), true);
                }
                // SIGN_IN_CANCELLED is reported as a cancel with the status code and its name, not
                // as a failure.
                if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    trace("GoogleSDK", "handleSignInResult", "callBackSIGN_IN_CANCELLED");
                    MetaLog.instance.debug(logTag, "用户登录有问题=======>:" + GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()) + "," +
                            e.getStatusCode(), true);
                    if (loginListener != null) {
                        loginListener.OnLoginCancel(e.getStatusCode(),GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
                    }
                } else {
                    trace("GoogleSDK", "handleSignInResult", "callBackAuthFail_" + e.getStatusCode() + "_" +
                            CommonStatusCodes.getStatusCodeString(e.getStatusCode()));
                    //已有登录账户时先退出登录
                    if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
                        if (signInClient != null) {
                            // 异步退出登录
                            signInClient.signOut();
                        }
                    }
                    // Network errors and other errors reach the listener with the same code and
                    // message and differ only in the log text.
                    if (e.getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                        MetaLog.instance.debug(logTag, "sdk网络错误登录失败=======>:" + e.getMessage() + ","
                                + e.getStatusCode() + "," + CommonStatusCodes.getStatusCodeString(e.getStatusCode()), true);
                        if (loginListener != null) {
                            loginListener.OnLoginFail(e.getStatusCode(),e.getMessage() + ",statusMsg:" + CommonStatusCodes.getStatusCodeString(e.getStatusCode()));
                        }
                    } else {
                        //登录失败
                        MetaLog.instance.debug(logTag, "登录失败=======>:" + e.getMessage() + ","
                                + e.getStatusCode() + "," + CommonStatusCodes.getStatusCodeString(e.getStatusCode()), true);
                        if (loginListener != null) {
                            loginListener.OnLoginFail(e.getStatusCode(),e.getMessage() + ",statusMsg:" + CommonStatusCodes.getStatusCodeString(e.getStatusCode()));
                        }
                    }
                }
            }
        }
    }
    /**
     * The dialog is shown on the activity stored by init, and the status code chooses the error it
     * describes.
     */
    private void showErrorDialog(ApiException exception) {
        // 弹出提示窗口，提示用户重新登录
        GoogleApiAvailability.getInstance()
                .getErrorDialog(activity, exception.getStatusCode(), 11111).show();
    }
    /**
     * 退出登录完成后重新发起登录
     *
     * @param task
     */
    private void retrySignIn(Task<Void> task) {
        // The task is not checked, so a new sign-in starts whether the sign-out succeeded or
        // failed.
        startSignIn();
    }
    private void onExitComplete(Task<Void> task) {
        MetaLog.instance.debug(logTag, "退出登录完成", true);
        trace("GoogleSDK", "googleExit", "exitGoogleComplete");
    }

    private static void onExitFailure(Exception e) {
        MetaLog.instance.debug(logTag, "退出登录失败" + e.getMessage(), true);
    }
    /**
     * 退出登录
     **/
    public void logout() {
        // The activity from init is used to look up the account, and nothing is done when no
        // account is signed in.
        if (GoogleSignIn.getLastSignedInAccount(activity) == null) {
            // 未登录
            MetaLog.instance.debug(logTag, "已经是登出状态", true);
            return;
        }
        // The revokeAccess task is not observed. Only the signOut task gets completion and failure
        // listeners.
        signInClient.revokeAccess();
        trace("GoogleSDK", "googleExit", "startExitGoogleAccount");
        MetaLog.instance.debug(logTag, "调用google退出登录", true);
        signInClient.signOut()
                .addOnCompleteListener(activity, (task) -> {
                    onExitComplete(task);
                })
                .addOnFailureListener(e -> onExitFailure(e));
    }
    private void trace(String className, String functionName, String traceName) {
        if (traceListener != null) {
            traceListener.onTrace(4,className,functionName, traceName);
        }
    }
    /**
     * 初始化
     */
    public void init(Activity activity, String clientId, OnLoginDebugTraceListener listener ) {
        this.traceListener=listener;
        MetaLog.instance.debug(logTag,"initGoogleSDK in thread:"+Thread.currentThread().getName() +"clientId:"+clientId,true);

        this.activity=activity;
        // The client is built only once. Later init calls update the activity and trace listener,
        // but they keep the first options and ignore the new clientId.
        if (activity != null && signInClient == null ) {
            trace("GoogleSDK", "initGoogleSDK", "initGoogleSdk");
            signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(clientId)
                    .build();
            signInClient = GoogleSignIn.getClient(activity, signInOptions);
            MetaLog.instance.debug(logTag, "google sdk 初始化:" + signInClient, true);
            trace("GoogleSDK", "initGoogleSDK", "initGoogleSdkComplete");
        }
    }
    /**
     * 发起登录
     */
    public void login( OnLoginResultListener listener){
        // Replaced on each login, so only the latest caller receives the result.
        loginListener=listener;
        //检测到账户已经登录，那么登出一次即可
        if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
            // google的退出登录，完成后重新登录
            signInClient.signOut()
                    .addOnCompleteListener(task -> {
                        retrySignIn(task);
                    });
        } else {
            // 登录流程
            // 进行google登录
            startSignIn();
        }
    }
    /**
     * 登录回调接受
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host can forward every activity result, since only this request code is handled.
        if (requestCode == requestCodeSignIn) {
            trace("GoogleSDK", "onActivityResult", "dealGoogleAuthResp");
            MetaLog.instance.debug(logTag, "谷歌登录结果=======>requestCode:" + requestCode + ",resultCode:" + resultCode, true);
            // The outcome comes from the intent data alone; resultCode is only logged.
            final Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
            MetaLog.instance.debug(logTag, "谷歌登录结果=======> resultCode == Activity.RESULT_OK :"+(resultCode == Activity.RESULT_OK) , true);
        }
    }
}
