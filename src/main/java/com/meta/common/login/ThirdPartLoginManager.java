/*
 * Singleton front for third-party login. It checks login type codes against a fixed supported set,
 * forwards login, logout, activity results and intents to LoginManager, and turns SDK debug traces
 * into tracking events. register and doInitInApplication pass keys from SecurityConfigUtil to
 * LoginManager, each with a trace listener that routes back into traceDebugLoginEvent. login
 * stores the requested type in a field that callBackActivityResult later passes on, so a result is
 * attributed to the most recent supported login call.
 */
package com.meta.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.meta.common.constants.SettingFlags;
import com.meta.common.manager.ActivityManager;
import com.meta.common.trace.TraceEventManager;
import com.meta.common.utils.NetWorkUtils;
import com.meta.common.utils.privacy.SecurityConfigUtil;
import com.meta.components.apusic.inter.OnLoginDebugTraceListener;
import com.meta.components.apusic.inter.OnLoginResultListener;
import com.meta.components.login.LoginManager;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一接管所有登录相关入口
 */
public class ThirdPartLoginManager {
    /**
     * volatile keeps another thread from seeing a reference to an instance that is not fully
     * constructed.
     */
    private static volatile ThirdPartLoginManager sInstance = null;
    private ThirdPartLoginManager() {

    }

    public static ThirdPartLoginManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (ThirdPartLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdPartLoginManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {

    }

    public void logOut(int loginType) {
        // For an unsupported type nothing happens: there is no SDK logout and the stored login
        // type flag stays.
        if(isSupportLoginType(loginType)) {
            LoginManager.getInstance().logOut(loginType);
            SettingFlags.remove2("cuurent_user_login_type");
        }
    }

    /**
     * 登录类型是否支持
     */
    private boolean isSupportLoginType(int type) {
        MetaLog.Companion.debug("type","登录类型："+type, true);
        // The supported codes are 3, 4, 5, 6, 7, 8 and 12. For example, type 9 returns false, and
        // login then reports it through onUnsupportLogin.
        return (type == 3)
                ||(type == 4)
                ||(type == 8)
                ||(type == 7)
                ||(type == 5)
                ||(type == 6)
                ||(type == 12);

    }

    // 记录当前登录类型，供 onActivityResult 回调使用
    private int loginType;


    public void login(int loginType,final Activity activity, OnLoginResultListener listener) {
        if(isSupportLoginType(loginType)) {
            // Logs the network state on every supported login, before the SDK is called.
            MetaLog.Companion.debug("thirdPartLogin", "网络制式:" + NetWorkUtils.getNetworkTypeName(activity) + ","
                    + "网络类型:" + NetworkUtils.getNetworkType() + ","
                    + "客户端本地网络是否可用:" + NetworkUtils.isConnected() + ","
                    + "是否wifi:" + NetworkUtils.isWifiConnected() + ","
                    + "vpn是否启用:" + NetworkUtils.isUsingVPN(), true);
            // Stored before the SDK call, so an activity result arriving afterwards sees this
            // type.
            this.loginType = loginType;
            // Only types 4, 3, 7 and 5 get a start trace. Types 6, 8 and 12 log in without one,
            // since traceDebugLoginEvent maps just those four types to events.
            if (loginType == 4) {
                traceDebugLoginEvent(4, "ThirdPartLoginManager", "login", "AuthLoginGoogle");
            } else if (loginType == 3) {
                traceDebugLoginEvent(3, "ThirdPartLoginManager", "login", "AuthLoginFacebook");
            } else if (loginType == 7) {
                traceDebugLoginEvent(7, "ThirdPartLoginManager", "login", "AuthLoginTiktok");
            } else if (loginType == 5) {
                traceDebugLoginEvent(5, "ThirdPartLoginManager", "login", "AuthLoginLine");
            }
            LoginManager.getInstance().login(loginType, activity, listener);
        }else {
            // With a null listener, an unsupported type is dropped silently.
            if (listener != null) {
                listener.onUnsupportLogin(loginType);
            }
        }
    }

    /**
     * Passes the activity-level Google, Line and Kakao keys, looked up anew on each call.
     */
    public void register(final Activity activity) {
        HashMap<String, String> thirdResMap = new HashMap<String, String>();
        thirdResMap.put("GOOGLE_CLIENT_ID", SecurityConfigUtil.getConfigValue("sdk_config/os/google/client_id"));
        thirdResMap.put("LINE_CHANNEL", SecurityConfigUtil.getConfigValue("sdk_config/os/line/channel_id"));
        thirdResMap.put("KAKAO_APP_KEY", SecurityConfigUtil.getConfigValue("sdk_config/os/kakao/app_key"));
        LoginManager.getInstance().registerSpecialSDK(activity, thirdResMap, new OnLoginDebugTraceListener() {
            @Override
            public void onTrace(int loginType, String fileName, String sector, String tag) {
                // Calls this listener's own five-argument overload with a null ext, so both
                // overloads end in traceDebugLoginEvent.
                onTrace(loginType, fileName, sector, tag, null);
            }

            @Override
            public void onTrace(int loginType, String fileName, String sector, String tag,
                                String ext) {
                ThirdPartLoginManager.this.traceDebugLoginEvent(loginType, fileName, sector, tag, ext);
            }
        });
    }

    /**
     * Application-level setup with the TikTok client key and secret, separate from the
     * activity-level keys in register.
     */
    public void doInitInApplication(Context app) {
        HashMap<String, String> thirdResMap = new HashMap<String, String>();
        thirdResMap.put("TiktokClientKey", SecurityConfigUtil.getConfigValue("sdk_config/os/tiktok/client_key"));
        thirdResMap.put("TiktokClientSecret", SecurityConfigUtil.getConfigValue("sdk_config/os/tiktok/client_secret"));

        LoginManager.getInstance().doInitInApplication(app, thirdResMap, new OnLoginDebugTraceListener() {
            @Override
            public void onTrace(int loginType, String fileName, String sector, String tag) {
                onTrace(loginType, fileName, sector, tag, null);
            }

            @Override
            public void onTrace(int loginType, String fileName, String sector, String tag,
                                String ext) {
                ThirdPartLoginManager.this.traceDebugLoginEvent(loginType, fileName, sector, tag, ext);
            }
        });
    }
    public void callBackActivityResult(int requestCode, int resultCode, Intent data){
        // Takes the type from the stored field, not a parameter. It reports the type of the last
        // supported login, or 0 if none has run.
        LoginManager.getInstance().onActivityResult(loginType,requestCode,resultCode,data);
    }
    public void callOnCreateIntent(Intent intent){
        LoginManager.getInstance().callOnCreateIntent(intent);
    }
    public void callOnNewIntent(Intent intent){
        LoginManager.getInstance().callOnNewIntent(intent);
    }


    /**
     * Overload without extra info; ext_info is then passed as null.
     */
    public void traceDebugLoginEvent(int loginType, String className, String fuctionName, String positionFlag) {
        traceDebugLoginEvent(loginType, className, fuctionName, positionFlag, null);
    }

    /**
     * 埋点追踪登录日志
     */
    public void traceDebugLoginEvent(int loginType, String className, String functionName, String positionFlag, String ext) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("class_name", className);
        params.put("function_name", functionName);
        params.put("position_flag", positionFlag);
        // ext_info is added only when StringUtils.isNotEmpty accepts ext.
        if (StringUtils.isNotEmpty(ext)) {
            params.put("ext_info", ext);
        }
        // Only types 4, 3, 5 and 7 have an event name. Any other type builds params but sends
        // nothing. Each event uses the current activity, the category "login" and the same
        // trailing 11.
        if (loginType == 4) {
            TraceEventManager.getInstance().trackEventSafe(ActivityManager.getInstance().getCurrentActivity(), "login_debug_googleSdk", "login", params, 11);
        } else if (loginType == 3) {
            TraceEventManager.getInstance().trackEventSafe(ActivityManager.getInstance().getCurrentActivity(), "login_debug_facebookSdk", "login", params, 11);
        }  else if (loginType == 5) {
            TraceEventManager.getInstance().trackEventSafe(ActivityManager.getInstance().getCurrentActivity(), "login_debug_lineSdk", "login", params, 11);
        } else if (loginType == 7) {
            TraceEventManager.getInstance().trackEventSafe(ActivityManager.getInstance().getCurrentActivity(), "login_debug_tiktokSdk", "login", params, 11);
        }
    }
}
