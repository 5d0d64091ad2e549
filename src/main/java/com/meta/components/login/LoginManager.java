/*
 * Single entry point that routes login, logout and activity-result calls to per-platform SDK
 * wrappers by LoginType code. It also turns each wrapper's callbacks, which carry no login type,
 * into calls on the shared OnLoginResultListener with the type added back. Setup has two calls:
 * doInitInApplication starts TikTok and Facebook, and registerSpecialSDK stores the debug-trace
 * listener and starts Google, Line and KaKao. traceDebugEvent only uses the listener stored by
 * registerSpecialSDK, so trace events are dropped until that call. callOnCreateIntent and
 * callOnNewIntent pass intents to the TikTok wrapper, and onActivityResult passes results to the
 * Google, Facebook or Line wrapper chosen by login type.
 */
package com.meta.components.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.meta.components.apusic.constants.LoginType;
import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.apusic.inter.ILogin;
import com.meta.components.apusic.inter.OnLoginDebugTraceListener;
import com.meta.components.apusic.inter.OnLoginResultListener;
import com.meta.components.login.facebook.FaceBookSDK;
import com.meta.components.login.google.GoogleSDK;
import com.meta.components.login.kakao.KaKaoSDK;
import com.meta.components.login.line.LineSDK;
import com.meta.components.login.snapchat.SnapchatSDK;
import com.meta.components.login.tiktok.TikTokLoginSDK;
import com.meta.core.log.MetaLog;
import com.meta.core.thread.ThreadManager;
import com.meta.core.utils.StringUtils;

import java.util.HashMap;

/**
 * LoginManager SDK管理类，init初始化 和 login入口
 */

public class LoginManager implements ILogin {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built instance.
     */
    private volatile static LoginManager sInstance;
    /**
     * Set only by registerSpecialSDK and null before that; every trace goes through
     * traceDebugEvent, which skips the call while this is null.
     */
    private OnLoginDebugTraceListener onLoginDebugTraceListener;


    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so that getInstance is the only way to get the one shared instance.
     */
    private LoginManager() {

    }

    /**
     * 初始化TikTok、facebook
     */
    public void doInitInApplication(final Context context, final HashMap<String, String> tiktokConfigMap, final OnLoginDebugTraceListener onLoginDebugTraceListener) {

        // tiktokConfigMap must not be null, because get is called on it directly. A missing key
        // passes null to initSdk.
        TikTokLoginSDK.getInstance().initSdk(tiktokConfigMap.get("TiktokClientKey"), tiktokConfigMap.get("TiktokClientSecret"), onLoginDebugTraceListener);

        // The listener here goes only to the wrappers and is not stored in
        // onLoginDebugTraceListener, so LoginManager's own trace events still wait for
        // registerSpecialSDK.
        FaceBookSDK.getInstance().init(context, onLoginDebugTraceListener);
    }

    /**
     * 注册谷歌、Line、KaKao SDK
     *
     * @param onLoginDebugTraceListener
     */
    public void registerSpecialSDK(Activity appContext, HashMap<String, String> googleLineConfigMap, final OnLoginDebugTraceListener onLoginDebugTraceListener) {

        MetaLog.INSTANCE.debugMessage("registerSpecialSDK", true);
        // Stored before the init task is handed off, so login callbacks can trace even while the
        // SDK inits are still queued.
        this.onLoginDebugTraceListener = onLoginDebugTraceListener;
        // A missing key yields null, and that SDK's init is then skipped in the task below.
        final String googleClientId = googleLineConfigMap.get("GOOGLE_CLIENT_ID");
        final String lineChannel = googleLineConfigMap.get("LINE_CHANNEL");
        // Unlike the Google and Line keys, this one is tested with StringUtils.isNotEmpty rather
        // than a null check.
        final String KaKaoChannel = googleLineConfigMap.get("KAKAO_APP_KEY");
        // The three init calls run in order, Google then Line then KaKao, inside the one task
        // handed to ThreadManager.execute.
        ThreadManager.getInstance().execute(() -> {
            if (googleClientId != null) {
                GoogleSDK.getInstance().init(appContext, googleClientId, onLoginDebugTraceListener);
            }
            if (lineChannel != null) {
                LineSDK.getInstance().init(appContext, lineChannel, onLoginDebugTraceListener);
            }
            if (StringUtils.isNotEmpty(KaKaoChannel)) {
                KaKaoSDK.getInstance().init(appContext, KaKaoChannel);
            }
        });
    }


    public void init(Activity activity) {
    }


    /**
     * 用户点击登录按钮
     * @param loginType
     * @param activity
     * @param onLoginResultListenerResult
     */
    @Override
    public void login(int loginType, final Activity activity, final OnLoginResultListener onLoginResultListenerResult) {
        // Dispatch by code. For example, LOGIN_TALK (6) goes to doKaKaoLogin, while LOGIN_WECHAT
        // (9) or LOGIN_EMAIL (1) falls to the else branch.
        if (loginType == LoginType.LOGIN_GOOGLE) {
            doGoogleLogin(loginType, activity, onLoginResultListenerResult);
        } else if (loginType == LoginType.LOGIN_LINE) {
            doLineLogin(loginType, activity, onLoginResultListenerResult);
        } else if (loginType == LoginType.LOGIN_TIKTOK) {
            doTikTokLogin(loginType, activity, onLoginResultListenerResult);
        } else if (loginType == LoginType.LOGIN_FACEBOOK) {
            doFaceBookLogin(loginType, activity, onLoginResultListenerResult);
        } else if (loginType == LoginType.LOGIN_SNAPCHAT) {
            doSnapchatLogin(loginType, activity, onLoginResultListenerResult);
        } else if (loginType == LoginType.LOGIN_TALK) {
            doKaKaoLogin(loginType, activity, onLoginResultListenerResult);
        } else {
            // An unsupported type is reported through onLoginFail with code -100, not
            // onUnsupportLogin. With a null listener the call does nothing at all.
            if (onLoginResultListenerResult != null) {
                onLoginResultListenerResult.onLoginFail(loginType, -100, "不支持该登录方式");
            }
        }
    }
    /**
     * Starts an asynchronous ping of host and logs whether it answered. Any exception thrown while
     * starting the check is printed and swallowed.
     */
    private void doPing(final String host) {
        try {
            NetworkUtils.isAvailableByPingAsync(host, aBoolean -> MetaLog.INSTANCE.debug("ping", host + " " + "ping连通性" +  (aBoolean ? "正常" : "无法连通"), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * LINE
     */
    private void doLineLogin(final int loginType, final Activity activity, final OnLoginResultListener onLoginResultListenerResult) {

        // Adapter from the wrapper's listener type, whose callbacks carry no login type; the
        // captured loginType is added back on each call.
        LineSDK.getInstance().login(activity, new com.meta.components.login.listener.OnLoginResultListener() {
            @Override
            public void OnLoginCancel(int code, String message) {

                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginCancel(loginType, code, message);
                    // The trace sits inside the null check, so with a null result listener the
                    // Line outcome is neither delivered nor traced.
                    traceDebugEvent(LoginType.LOGIN_LINE, "LoginManager", "doLineLogin", "LineAuthCallToLoginManagerResultCancel");
                }
            }

            @Override
            public void OnLoginFail(int code, String message) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginFail(loginType, code, message);
                    traceDebugEvent(LoginType.LOGIN_LINE, "LoginManager", "doLineLogin", "LineAuthCallToLoginManagerResultFail");
                }
            }

            @Override
            public void OnLoginSuccess(AuthEntity authEntity) {

                if (onLoginResultListenerResult != null) {
                    // userInfoMap is always a fresh empty map here; every user detail travels in
                    // authEntity.
                    onLoginResultListenerResult.onLoginSuccess(loginType, authEntity, new HashMap<>());
                    traceDebugEvent(LoginType.LOGIN_LINE, "LoginManager", "doLineLogin", "LineAuthCallToLoginManagerResultSuccess");
                }
            }
        });
    }

    /**
     * Unlike the other platforms, the KaKao path emits no trace events.
     */
    private void doKaKaoLogin(final int loginType, final Activity activity, final OnLoginResultListener onLoginResultListenerResult) {

        KaKaoSDK.getInstance().login(new com.meta.components.login.listener.OnLoginResultListener() {
            @Override
            public void OnLoginCancel(int code, String message) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginCancel(loginType, code, message);
                }
            }

            @Override
            public void OnLoginFail(int code, String message) {
                if (onLoginResultListenerResult != null) {
                    if(loginType == LoginType.LOGIN_TALK){
                        // Wrapper code 3 becomes onLoginNoInstall and every other code passes
                        // through. For example, code 3 gives onLoginNoInstall(6), and code 5 gives
                        // onLoginFail(6, 5, message).
                        if(code == 3){
                            onLoginResultListenerResult.onLoginNoInstall(loginType);
                        }else{
                            onLoginResultListenerResult.onLoginFail(loginType, code, message);
                        }
                    }else{
                        onLoginResultListenerResult.onLoginFail(loginType, code, message);
                    }
                }
            }

            @Override
            public void OnLoginSuccess(AuthEntity authEntity) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginSuccess(loginType, authEntity, new HashMap<>());
                }
            }
        });
    }


    private void doFaceBookLogin(final int loginType, final Activity activity, final OnLoginResultListener onLoginResultListenerResult) {

        // Same adapter shape as Line, with Facebook trace codes sent after each result reaches the
        // listener.
        FaceBookSDK.getInstance().login(activity, new com.meta.components.login.listener.OnLoginResultListener() {
            @Override
            public void OnLoginCancel(int code, String message) {

                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginCancel(loginType, code, message);
                    traceDebugEvent(LoginType.LOGIN_FACEBOOK, "LoginManager", "doFaceBookLogin", "FBAuthCallToLoginManagerResultCancel");
                }
            }

            @Override
            public void OnLoginFail(int code, String message) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginFail(loginType, code, message);
                    traceDebugEvent(LoginType.LOGIN_FACEBOOK, "LoginManager", "doFaceBookLogin", "FBAuthCallToLoginManagerResultFail");
                }
            }

            @Override
            public void OnLoginSuccess(AuthEntity authEntity) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginSuccess(loginType, authEntity, new HashMap<>());
                    traceDebugEvent(LoginType.LOGIN_FACEBOOK, "LoginManager", "doFaceBookLogin", "FBAuthCallToLoginManagerResultSuccess");
                }
            }
        });
    }

    /**
     * Snapchat
     */
    private void doSnapchatLogin(final int loginType, final Activity activity, final OnLoginResultListener onLoginResultListenerResult) {

        // Snapchat results are forwarded without any trace events.
        SnapchatSDK.getInstance().login(activity, new com.meta.components.login.listener.OnLoginResultListener() {
            @Override
            public void OnLoginCancel(int code, String message) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginCancel(loginType, code, message);
                }
            }

            @Override
            public void OnLoginFail(int code, String message) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginFail(loginType, code, message);
                }
            }

            @Override
            public void OnLoginSuccess(AuthEntity authEntity) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginSuccess(loginType, authEntity, new HashMap<>());
                }
            }
        });
    }

    private void doTikTokLogin(final int loginType, final Activity activity, final OnLoginResultListener onLoginResultListenerResult) {

        // Same adapter shape, with TikTok trace codes after each result.
        TikTokLoginSDK.getInstance().login(activity, new com.meta.components.login.listener.OnLoginResultListener() {
            @Override
            public void OnLoginCancel(int code, String message) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginCancel(loginType, code, message);
                    traceDebugEvent(LoginType.LOGIN_TIKTOK, "LoginManager", "doTikTokLogin", "TKAuthCallToLoginManagerResultCancel");
                }
            }

            @Override
            public void OnLoginFail(int code, String message) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginFail(loginType, code, message);
                    traceDebugEvent(LoginType.LOGIN_TIKTOK, "LoginManager", "doTikTokLogin", "TKAuthCallToLoginManagerResultFail");
                }
            }

            @Override
            public void OnLoginSuccess(AuthEntity authEntity) {
                if (onLoginResultListenerResult != null) {
                    onLoginResultListenerResult.onLoginSuccess(loginType, authEntity, new HashMap<>());
                    traceDebugEvent(LoginType.LOGIN_TIKTOK, "LoginManager", "doTikTokLogin", "TKAuthCallToLoginManagerResultSuccess");
                }
            }
        });
    }

    /**
     * Uses the four-argument onTrace overload, so no hash code is ever sent from this class.
     */
    private void traceDebugEvent(int loginType, String classTag, String occasion, String traceCode) {
        if (null != onLoginDebugTraceListener) {
            onLoginDebugTraceListener.onTrace(loginType, classTag, occasion, traceCode);
        }
    }


    /**
     * 谷歌登录
     */
    private void doGoogleLogin(final int loginType, final Activity activity, final OnLoginResultListener onLoginResultListenerResult) {
        // Play services availability is checked first; GoogleSDK.login is called only when the
        // check returns 0.
        GoogleApiAvailability availabilityDubug = GoogleApiAvailability.getInstance();
        if (availabilityDubug != null) {
            int debugCode = availabilityDubug.isGooglePlayServicesAvailable(activity);
            int minVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            int clientVersion = availabilityDubug.getClientVersion(activity);
            int apkVersion = availabilityDubug.getApkVersion(activity);
            // Diagnostic log only. The apkVersion >= minVersion comparison it prints does not
            // change which path is taken.
            MetaLog.INSTANCE.debug("googleSdkData", "谷歌服务 minVersion:" + minVersion + ",clientVersion:" + clientVersion + ",apkVersion:" + apkVersion + "是否满足：" + (apkVersion >= minVersion), true);
            // 0 is ConnectionResult.SUCCESS. Any other value falls through to the failure handling
            // below.
            if (debugCode == 0) {  // 服务可用
                traceDebugEvent(LoginType.LOGIN_GOOGLE, "LoginManager", "doGoogleLogin", "GPCanUse");
                MetaLog.INSTANCE.debug("googleSdkData", "谷歌服务可用", true);
                // Unlike the other platforms, the Google wrapper's login takes no activity
                // argument.
                GoogleSDK.getInstance().login(new com.meta.components.login.listener.OnLoginResultListener() {
                    @Override
                    public void OnLoginCancel(int code, String message) {
                        if (onLoginResultListenerResult != null) {
                            onLoginResultListenerResult.onLoginCancel(loginType, code, message);
                            traceDebugEvent(LoginType.LOGIN_GOOGLE, "LoginManager", "doGoogleLogin", "GPAuthCallToLoginManagerResultCancel");
                        }
                    }

                    @Override
                    public void OnLoginFail(int code, String message) {
                        if (onLoginResultListenerResult != null) {
                            onLoginResultListenerResult.onLoginFail(loginType, code, message);
                            traceDebugEvent(LoginType.LOGIN_GOOGLE, "LoginManager", "doGoogleLogin", "GPAuthCallToLoginManagerResultFail");
                        }

                    }

                    @Override
                    public void OnLoginSuccess(AuthEntity authEntity) {
                        if (onLoginResultListenerResult != null) {
                            onLoginResultListenerResult.onLoginSuccess(loginType, authEntity, new HashMap<>());
                            traceDebugEvent(LoginType.LOGIN_GOOGLE, "LoginManager", "doGoogleLogin", "GPAuthCallToLoginManagerResultSuccess");
                        }
                    }
                });
                // Without this return, the success path would fall into the unavailable branch and
                // also report a failure.
                return;
            }


            int errorCode = debugCode;
            MetaLog.INSTANCE.debug("googleSdkData", "谷歌不服务可用", true);
            // 可以用这个方法处理任何可解决的问题。
            if (GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
                ThreadManager.getInstance().runOnUiThread(() -> GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, 11111).show());
            } else {
                MetaLog.INSTANCE.debug("googleSdkData", "处理不可解决的错误", true);
            }
            traceDebugEvent(LoginType.LOGIN_GOOGLE, "LoginManager", "doGoogleLogin", "GPUnableUse");
            if (onLoginResultListenerResult != null) {
                // The message carries the raw error code plus minVersion, apkVersion and
                // clientVersion, so the caller sees why the check failed.
                onLoginResultListenerResult.onLoginFail(loginType, errorCode, "谷歌服务不可用 错误码:" + errorCode + " minVersion:" + minVersion + "_ApkVersion:" + apkVersion + "_ ClientVersion:" + clientVersion);
            }
        } else {
            // Fallback when no availability instance is returned: failure code -5 is reported,
            // then the same GPUnableUse trace.
            if (onLoginResultListenerResult != null) {
                onLoginResultListenerResult.onLoginFail(loginType, -5, "GoogleApiAvailability.getInstance() Null");
            }
            traceDebugEvent(LoginType.LOGIN_GOOGLE, "LoginManager", "doGoogleLogin", "GPUnableUse");
        }
    }


    /**
     * activity的生命周期
     */

    /**
     * 将Intent交给TikTok处理回调
     * @param intent
     */
    public void callOnCreateIntent(Intent intent) {
        // For intents that arrive when the activity is created; callOnNewIntent covers a running
        // activity that receives a new intent.
        TikTokLoginSDK.getInstance().handleCallbackIntent(intent);
    }

    /**
     * 将Intent交给TikTok处理回调
     * @param intent
     */
    public void callOnNewIntent(Intent intent) {
        // Same handler as callOnCreateIntent, so the callback intent reaches TikTok whichever
        // entry point receives it.
        TikTokLoginSDK.getInstance().handleCallbackIntent(intent);
    }


    /**
     * @param loginType
     */
    @Override
    public void logOut(int loginType) {
        // Types without a branch do nothing. TikTok is handled by destroying its wrapper, and Line
        // logs out in the background.
        if (loginType == LoginType.LOGIN_GOOGLE) {
            GoogleSDK.getInstance().logout();
        } else if (loginType == LoginType.LOGIN_LINE) {
            LineSDK.getInstance().logoutInBackground();
        } else if (loginType == LoginType.LOGIN_TALK) {
            KaKaoSDK.getInstance().logout();
        } else if (loginType == LoginType.LOGIN_TIKTOK) {
            TikTokLoginSDK.getInstance().destroy();
        } else if (loginType == LoginType.LOGIN_FACEBOOK) {
            FaceBookSDK.getInstance().logout();
        } else if (loginType == LoginType.LOGIN_SNAPCHAT) {
            SnapchatSDK.getInstance().logout();
        }
    }

    /**
     * The wrapper is chosen by the loginType argument, not by requestCode, so callers must pass
     * the type used for login. Types other than Google, Facebook and Line are ignored.
     */
    public void onActivityResult(int loginType, int requestCode, int resultCode, Intent data) {
        if (loginType == LoginType.LOGIN_GOOGLE) {
            GoogleSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (loginType == LoginType.LOGIN_FACEBOOK) {
            FaceBookSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (loginType == LoginType.LOGIN_LINE) {
            LineSDK.getInstance().handleActivityResult(requestCode, resultCode, data);
        }
    }
}
