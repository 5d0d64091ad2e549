/*
 * Bridges user and account messages between Unity and the native app under the module name
 * "UserManager". Unity calls arrive in onReceiverUnityMessage, which routes them by method name.
 * The handlers cover login, account binding, verification codes, password reset, visitor checks,
 * coin updates, bans and logout. Most handlers check input locally, call GlobalApiRequest, and
 * answer Unity later through UnityProtocolDelegate with a JSON payload whose "code" is 0 on
 * success, and many replies echo any "extJsonInfo" back. Third-party login and binding instead
 * post a CommonEvent on LiveEventBus. One lazily created instance holds the shared state: the
 * m1/m2 live values, the last Unity login status, the visitor status and the last requested login
 * type.
 */
package com.lannelix.unity.bridge.user;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.JsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.common.entity.CommonEvent;
import com.meta.common.entity.UserEntity;
import com.meta.common.entity.VisitorStatusEntity;
import com.meta.common.entity.invite.TokenEntity;
import com.meta.common.manager.ActivityManager;
import com.meta.common.manager.user.UserManager;
import com.meta.common.network.api.GlobalApiRequest;
import com.meta.common.trace.TraceEventManager;
import com.meta.common.trace.profiler.ProfilerEvent;
import com.meta.common.trace.profiler.ProfilerTraceHelper;
import com.meta.common.utils.CheckUtils;
import com.meta.core.callback.OnResultAndErrorCallback;
import com.meta.core.callback.OnResultAndErrorExtJsonCallback;
import com.meta.core.log.MetaLog;
import com.meta.core.thread.ThreadManager;
import com.meta.core.utils.StringUtils;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.BridgeResultBean;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;
import com.lannelix.unity.bridge.user.login.NativeLoginProxy;
import com.lannelix.unity.bridge.user.login.UnityLoginDelegate;
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate;

import java.util.HashMap;

/**
 * Extends BaseModuleDelegate, whose dispatch and toBridgeResult helpers are used below to send
 * native login events and to parse global responses.
 */
public class UserModuleDelegate extends BaseModuleDelegate {
    /**
     * Set on the first getInstance call. The constructor stays public, so other instances can
     * exist, but their instance fields are separate from this one's.
     */
    private static UserModuleDelegate sInstance;
    /**
     * Coin values kept as strings, starting at "0". onCoin first writes the parsed numbers into
     * the current user, then posts the raw strings Unity sent here, so observers get the same text
     * Unity sent.
     */
    LockedLiveData<String> m1Data = new LockedLiveData<>("0");
    LockedLiveData<String> m2Data = new LockedLiveData<>("0");
    /**
     * Cleared at the start of every global response that parses, and set true only when that
     * response's status is 1.
     */
    private boolean unityLoginActive = false;
    /**
     * Defaults to -1 and changes only through setVisitorStatus. checkVisitorStatus forwards the
     * server value to Unity without storing it here.
     */
    private int visitorStatus = -1;
    // 应用登录类型
    private int appLoginType = -1;

    /**
     * Registers this module's name with the UnityLoginDelegate singleton, so each construction
     * overwrites the name that delegate held with "UserManager".
     */
    public UserModuleDelegate() {
        UnityLoginDelegate.getInstance().setModuleName(getModuleName());
    }

    @Override
    public String getModuleName() {
        // Unity addresses this module by this name, and every doCallUnityHandler reply below
        // passes it as the module.
        return "UserManager";
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once an instance exists. The
     * second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static UserModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (UserModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new UserModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    /**
     * Routes a Unity call by exact method name, and any name not listed is ignored without a
     * reply. Handlers that start network requests return at once, and their answers reach Unity
     * later from the request callbacks.
     */
    @Override
    public void onReceiverUnityMessage(String methodName, JSONObject object) {
        if ("globalResponseHandler".equals(methodName)) {
            handleGlobalResponse(object);
        } else if ("onUnityLogout".equals(methodName)) {
            String params = object.toString();
            // Missing fields fall back to code -1 and message "unknown" before the forced-offline
            // event goes to the native login proxy.
            int code = JsonUtils.getInt(params, "code", -1);
            String message = JsonUtils.getString(params, "message", "unknown");
            dispatch(NativeLoginProxy.getInstance(), LoginEvent.FORCED_OFFLINE, code, message);
        } else if ("onCoin".equals(methodName)) {
            // Coin updates are dropped while no user is logged in, because they are written into
            // the current user below.
            boolean loggedIn = UserManager.getInstance().isLoggedIn();
            if (!loggedIn) {
                return;
            }

            // Absent keys default to "0", which parses to 0. A non-numeric value makes
            // Long.parseLong throw NumberFormatException, and then neither live value is posted,
            // since both posts come after the parsing.
            String m1 = JsonUtils.getString(object.toString(), "m1", "0");
            String m2 = JsonUtils.getString(object.toString(), "m2", "0");
            UserManager.getInstance().getCurrentUser().setM1(Long.parseLong(m1));
            UserManager.getInstance().getCurrentUser().setM2(Long.parseLong(m2));
            //个人信息金额更新
            m1Data.postValue(m1);
            m2Data.postValue(m2);
        } else if ("onAvatarEditSuccess".equals(methodName)) {
            // An avatar edit is passed on as a user-info update that carries Unity's payload
            // unchanged.
            NativeUserManagerProxy.getInstance().onUserInfoUpdate(object);
        } else if ("onUserForbid".equals(methodName)) {
            handleUserForbid(object);
        } else if ("doAppLogin".equals(methodName)) {
            dispatchAppLogin(object);
        } else if ("sendVerificationCode".equals(methodName)) {
            sendVerificationCode(object);
        } else if ("doBindAccount".equals(methodName)) {
            handleBindAccount(object);
        } else if ("doResetPassword".equals(methodName)) {
            resetPassword(object);
        } else if ("doCheckVisitorStatus".equals(methodName)) {
            checkVisitorStatus(object);
        } else if ("doRefreshUserInfo".equals(methodName)) {
            // doRefreshUserInfo and reloadUserInfo take this same path: each posts an empty string
            // to the token-info live data held by NativeUserManagerProxy.
            NativeUserManagerProxy.getInstance().getTokenInfo().postValue("");
        } else if ("reloadUserInfo".equals(methodName)) {
            NativeUserManagerProxy.getInstance().getTokenInfo().postValue("");
        }
    }

    /**
     *
     * 发送支持的登录方式给unity
     *
     * */
    public void sendLoginSupportType(JSONObject object) {
        // Unity receives the supplied object nested under the key "list", not as the top-level
        // payload.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("list", object);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onLoginSupportType", jsonObject);
    }

    public int getAppLoginType() {
        return appLoginType;
    }

    public void setAppLoginType(int appLoginType) {
        this.appLoginType = appLoginType;
    }

    /**
     * Public so that other code can push a status to Unity. checkVisitorStatus uses it for both
     * outcomes and sends -1 when the request fails.
     */
    public void sendVisitorStatus(int visitorStatus) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("visitorStatus", visitorStatus);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onCheckVisitorStatusResp", jsonObject);
    }

    private void checkVisitorStatus(JSONObject object) {
        // The incoming object is never read. In onResult the server's visitor status is forwarded
        // to Unity as it is.
        GlobalApiRequest.Companion.getInstance().checkVisitor(new OnResultAndErrorCallback<VisitorStatusEntity>() {
            @Override
            public void onResult(VisitorStatusEntity t) {
                sendVisitorStatus(t.getVisitorStatus());
            }

            @Override
            public void onError(int code, String message) {
                sendVisitorStatus(-1);
            }
        });
    }

    /**
     * Answers Unity through onResetPasswordResponse in one of three ways. A locally rejected email
     * gets code 1, a failed request gets the server code and message, and a success gets code 0
     * with the email.
     */
    private void resetPassword(JSONObject object) {
        String email = object.getString("email");

        // extJsonInfo stays null when the key is absent, so replies can leave it out. A present
        // value is copied back unchanged into each reply.
        String extJsonInfo = null;
        if (object.containsKey("extJsonInfo")) {
            extJsonInfo = object.getString("extJsonInfo");
        }

        // An invalid email is rejected before any network call, with code 1 and no message.
        if (CheckUtils.INSTANCE.isInvalidEmail(email)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 1);
            if (extJsonInfo != null) {
                jsonObject.put("extJsonInfo", extJsonInfo);
            }
            UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onResetPasswordResponse", jsonObject);
            return;
        }

        // A copy the anonymous callback can capture. extJsonInfo is reassigned above, so it is not
        // effectively final and cannot be captured itself.
        String finalExtJsonInfo = extJsonInfo;
        GlobalApiRequest.Companion.getInstance().resetEmailPwd(email, new OnResultAndErrorCallback<JSONObject>() {
            @Override
            public void onError(int code, String message) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", code);
                jsonObject.put("message", message);
                if (finalExtJsonInfo != null) {
                    jsonObject.put("extJsonInfo", finalExtJsonInfo);
                }
                UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onResetPasswordResponse", jsonObject);
            }

            @Override
            public void onResult(JSONObject t) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 0);
                jsonObject.put("email", email);
                if (finalExtJsonInfo != null) {
                    jsonObject.put("extJsonInfo", finalExtJsonInfo);
                }
                UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onResetPasswordResponse", jsonObject);
            }
        });
    }

    /**
     * Type 5 binds by phone, type 6 binds by email, and any other type goes to third-party code
     * through a CommonEvent. The phone and email paths answer Unity with onBindAccountResponse,
     * while the third-party path sends nothing to Unity here.
     */
    private void handleBindAccount(JSONObject object) {
        // Binding turns data hiding off, whereas login types 0 and 1 in dispatchAppLogin turn it
        // on.
        UserManager.getInstance().setDataHidden(false);
        String extJsonInfo = null;
        String uid = object.getString("uid");
        // getInteger returns an Integer, so if the "type" key is missing, unboxing null throws
        // NullPointerException before any branch runs. The uid read above is used only by the
        // third-party branch.
        int type = object.getInteger("type");
        if (object.containsKey("extJsonInfo")) {
            extJsonInfo = object.getString("extJsonInfo");
        }
        if (type == 5) {
            String phone = object.getString("phoneNumber");
            String areaCode = object.getString("areaCode");
            String authCode = object.getString("verificationCode");
            String finalExtJsonInfo = extJsonInfo;
            // account_type 1 marks this trace as a bind. The login paths in handleAppLogin trace
            // with 0 instead.
            traceRegisterLogin("Phone", 1);
            GlobalApiRequest.Companion.getInstance().createOrLoginByPhone(areaCode, phone, authCode, new OnResultAndErrorExtJsonCallback<UserEntity>() {

                @Override
                public void onResult(UserEntity user) {
                    // Phone binding finishes with 2 and email binding with 1, the same numbers
                    // handleAppLogin passes to onLoginSuccess for phone and email logins.
                    UserManager.getInstance().finishVisitorBinding(2);
                    JSONObject res = new JSONObject();
                    // The uid is read from UserManager after finishVisitorBinding, not from the
                    // returned user.
                    res.put("uid", UserManager.getInstance().getUidValue());
                    res.put("code", 0);
                    if (finalExtJsonInfo != null) {
                        res.put("extJsonInfo", finalExtJsonInfo);
                    }
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onBindAccountResponse", res);
                }

                @Override
                public void onError(int code, String message, JSONObject jsonObject) {
                    // An error callback with code 0 is reported to Unity as code -3. The reply
                    // carries the uid, nickName and portrait (sent as "icon") from the extra JSON.
                    // A missing uid becomes 0 and missing names stay null.
                    if (code == 0) {
                        long loginUid = 0L;
                        if (jsonObject.containsKey("uid")) {
                            loginUid = jsonObject.getLong("uid");
                        }

                        String nickName = null;
                        if (jsonObject.containsKey("nickName")) {
                            nickName = jsonObject.getString("nickName");
                        }

                        String portrait = null;
                        if (jsonObject.containsKey("portrait")) {
                            portrait = jsonObject.getString("portrait");
                        }

                        JSONObject res = new JSONObject();
                        res.put("code", -3);
                        res.put("message", "");
                        res.put("nickName", nickName);
                        res.put("icon", portrait);
                        res.put("uid", loginUid);
                        if (finalExtJsonInfo != null) {
                            res.put("extJsonInfo", finalExtJsonInfo);
                        }
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onBindAccountResponse", res);
                    } else {
                        // Any other error code is echoed back with the bind type and the server
                        // message.
                        JSONObject res = new JSONObject();
                        res.put("type", type);
                        res.put("code", code);
                        res.put("message", message);
                        if (finalExtJsonInfo != null) {
                            res.put("extJsonInfo", finalExtJsonInfo);
                        }
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onBindAccountResponse", res);
                    }
                }
            });
        } else if (type == 6) {
            String email = object.getString("email");
            String authCode = object.getString("verificationCode");
            String password = object.getString("password");
            String finalExtJsonInfo = extJsonInfo;
            traceRegisterLogin("Email", 1);
            // Same flow as the phone branch, except that both kinds of reply also carry
            // firstRegister and nickName. Every error reply forces firstRegister to true, while
            // success takes it from the user.
            GlobalApiRequest.Companion.getInstance().createByEmailBasic(email, password, authCode, new OnResultAndErrorExtJsonCallback<UserEntity>() {

                @Override
                public void onResult(UserEntity user) {
                    UserManager.getInstance().finishVisitorBinding(1);
                    JSONObject res = new JSONObject();
                    res.put("uid", UserManager.getInstance().getUidValue());
                    res.put("code", 0);
                    if (finalExtJsonInfo != null) {
                        res.put("extJsonInfo", finalExtJsonInfo);
                    }
                    res.put("firstRegister", user.isFirstRegister());
                    res.put("nickName", user.getNickname());
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onBindAccountResponse", res);
                }

                @Override
                public void onError(int code, String message, JSONObject jsonObject) {
                    if (code == 0) {
                        long loginUid = 0L;
                        if (jsonObject.containsKey("uid")) {
                            loginUid = jsonObject.getLong("uid");
                        }

                        String nickName = null;
                        if (jsonObject.containsKey("nickName")) {
                            nickName = jsonObject.getString("nickName");
                        }

                        String portrait = null;
                        if (jsonObject.containsKey("portrait")) {
                            portrait = jsonObject.getString("portrait");
                        }

                        JSONObject res = new JSONObject();
                        res.put("code", -3);
                        res.put("message", "");
                        res.put("nickName", nickName);
                        res.put("icon", portrait);
                        res.put("uid", loginUid);
                        res.put("firstRegister", true);
                        if (finalExtJsonInfo != null) {
                            res.put("extJsonInfo", finalExtJsonInfo);
                        }
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onBindAccountResponse", res);
                    } else {
                        JSONObject res = new JSONObject();
                        res.put("type", type);
                        res.put("code", code);
                        res.put("message", message);
                        if (finalExtJsonInfo != null) {
                            res.put("extJsonInfo", finalExtJsonInfo);
                        }
                        res.put("firstRegister", true);
                        res.put("nickName", "");
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onBindAccountResponse", res);
                    }
                }
            });
        } else {
            // The event value is an Object array in the order uid, type, token, extJsonInfo, so a
            // listener for UNITY_CALL_THIRD_PART_BIND_ACCOUNT must read it by those positions.
            // extJsonInfo may be null here.
            CommonEvent event = new CommonEvent();
            event.setEventId(CommonEvent.ID.UNITY_CALL_THIRD_PART_BIND_ACCOUNT);
            String token = object.getString("token");
            event.setValue(new Object[]{uid, type, token, extJsonInfo});
            LiveEventBus.get(CommonEvent.class).post(event);
            MetaLog.instance.debug("bindAccount", "发送绑定第三方登录事件::::::::::::::::", true);
        }
    }

    /**
     *
     * 处理unity发起的登录请求
     *
     * */

    private void dispatchAppLogin(JSONObject object) {
        // A null payload is ignored and Unity gets no reply.
        if (object == null) {
            return;
        }
        String extJsonInfo = null;
        // Each JsonUtils read serializes the object again with toJSONString and then parses the
        // field out of that text.
        int type = JsonUtils.getInt(object.toJSONString(), "type");
        if (object.containsKey("extJsonInfo")) {
            extJsonInfo = JsonUtils.getString(object.toJSONString(), "extJsonInfo");
        }
        String finalExtJsonInfo = extJsonInfo;

        // The requested type is recorded before branching, so even a type with no branch below
        // changes appLoginType.
        setAppLoginType(type);
        int subType = 0;
        // Type 2 is a token refresh and needs no sub-type. For other types, "loginType" selects
        // phone (5), email (6), visitor (3) or, for any other value, third-party login inside
        // handleAppLogin.
        if (type != 2) {
            subType = JsonUtils.getInt(object.toJSONString(), "loginType");
        }

        // Types 0 and 1 differ only in the last argument, which handleAppLogin receives as
        // isLogin, and both hide user data first. Type 2 shows the data and refreshes the token.
        // Any other type does nothing after it is recorded.
        if (type == 0) {
            UserManager.getInstance().setDataHidden(true);
            handleAppLogin(type, subType, object, finalExtJsonInfo, false);
        } else if (type == 1) {
            UserManager.getInstance().setDataHidden(true);
            handleAppLogin(type, subType, object, finalExtJsonInfo, true);
        } else if (type == 2) {
            UserManager.getInstance().setDataHidden(false);
            handleTokenLogin(type, object, finalExtJsonInfo);
        }

    }

    /**
     * Sends no reply at all when neither a stored token nor "oldToken" is available. It also sends
     * none when the refresh fails with code 10064.
     */
    private void handleTokenLogin(int type, JSONObject object, String extJsonInfo) {
        String _token = JsonUtils.getString(object.toJSONString(), "oldToken", "");
        // A non-empty token already held by UserManager wins over Unity's "oldToken". For example,
        // a stored "abc" with oldToken "xyz" refreshes with "abc", while an empty stored token
        // falls back to "xyz".
        String uToken = UserManager.getInstance().getTokenValue();
        if (StringUtils.isNotEmpty(uToken)) {
            _token = uToken;
        }

        String finalToken = _token;
        if (StringUtils.isNotEmpty(finalToken)) {
            GlobalApiRequest.Companion.getInstance().refreshToken(finalToken, new OnResultAndErrorCallback<TokenEntity>() {
                @Override
                public void onResult(TokenEntity t) {
                    // The new token is stored before the reply is built. The uid and rongIMToken
                    // in the reply are then read back from UserManager, not from the TokenEntity.
                    UserManager.getInstance().updateToken(true, t.getToken());

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", type);
                    jsonObject.put("code", 0);
                    jsonObject.put("message", "");
                    jsonObject.put("uid", UserManager.getInstance().getCurrentUser().getUid());
                    jsonObject.put("token", t.getToken());
                    jsonObject.put("rongIMToken", UserManager.getInstance().getRongCloudToken2());
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onAppLogin", jsonObject);
                }

                @Override
                public void onError(int code, String message) {
                    // Code 10064 ends the callback silently. Every other failure is reported with
                    // extJsonInfo when present, which the success reply does not carry.
                    if (code == 10064) return;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", type);
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    if (extJsonInfo != null) {
                        jsonObject.put("extJsonInfo", extJsonInfo);
                    }
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);
                }
            });
        }
    }

    /**
     * Phone (5) and email (6) replies are skipped on error code 10064, but visitor (3) replies are
     * not. Each success reply goes to onAppLogin with uid, token and profile fields. Depending on
     * the branch, UserManager is told of the login before or after that reply.
     */
    private void handleAppLogin(int type, int subType, JSONObject object, String extJsonInfo, boolean isLogin) {
        // On success Unity is answered before onLoginSuccess(2, user) runs. The phone success
        // reply carries no nickName, unlike the email and visitor replies.
        if (subType == 5) {
            String phone = object.getString("phoneNumber");
            String areaCode = object.getString("areaCode");
            String authCode = object.getString("verificationCode");

            traceRegisterLogin("Phone", 0);
            GlobalApiRequest.Companion.getInstance().createOrLoginByPhone(areaCode, phone, authCode, new OnResultAndErrorExtJsonCallback<UserEntity>() {
                @Override
                public void onError(int code, String message, JSONObject extJsonObj) {
                    if (code == 10064) return;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("loginType", subType);
                    jsonObject.put("type", type);
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("firstRegister", false);
                    jsonObject.put("nickName", "");
                    // Of all the replies handleAppLogin sends, only this phone error reply echoes
                    // extJsonInfo.
                    if (extJsonInfo != null) {
                        jsonObject.put("extJsonInfo", extJsonInfo);
                    }
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);
                }

                @Override
                public void onResult(UserEntity user) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", type);
                    jsonObject.put("loginType", subType);
                    jsonObject.put("code", 0);
                    jsonObject.put("message", "");
                    jsonObject.put("uid", user.getUid());
                    jsonObject.put("token", user.getToken());
                    jsonObject.put("rongIMToken", user.getRongCloudToken());
                    jsonObject.put("firstRegister", user.isFirstRegister());
                    jsonObject.put("countryCode", user.getCountryCode());
                    jsonObject.put("portrait", user.getPortrait());
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);

//					登录成功
                    UserManager.getInstance().onLoginSuccess(2, user);
                }
            });
        } else if (subType == 6) {
            String email = object.getString("email");
            String password = object.getString("password");
            String authCode = object.getString("verificationCode");
            // A non-empty verification code means account creation through createByEmailBasic.
            // Without one, the email and password go to a plain email login. Both paths trace as
            // "Email" with account_type 0.
            if (StringUtils.isNotEmpty(authCode)) {
                traceRegisterLogin("Email", 0);
                GlobalApiRequest.Companion.getInstance().createByEmailBasic(email, password, authCode, new OnResultAndErrorExtJsonCallback<UserEntity>() {
                    @Override
                    public void onError(int code, String message, JSONObject extJsonObj) {
                        if (code == 10064) return;

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("loginType", subType);
                        jsonObject.put("type", type);
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        // Creation errors report firstRegister as true, while the plain-login
                        // errors below report it as false.
                        jsonObject.put("firstRegister", true);
                        jsonObject.put("nickName", "");
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);
                    }

                    @Override
                    public void onResult(UserEntity user) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", type);
                        jsonObject.put("loginType", subType);
                        jsonObject.put("code", 0);
                        jsonObject.put("message", "");
                        jsonObject.put("uid", user.getUid());
                        jsonObject.put("token", user.getToken());
                        jsonObject.put("rongIMToken", user.getRongCloudToken());
                        jsonObject.put("firstRegister", user.isFirstRegister());
                        jsonObject.put("nickName", user.getNickname());
                        jsonObject.put("countryCode", user.getCountryCode());
                        jsonObject.put("portrait", user.getPortrait());

                        UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);
//						登录成功
                        UserManager.getInstance().onLoginSuccess(1, user);
                    }
                });
            } else {
                traceRegisterLogin("Email", 0);
                GlobalApiRequest.Companion.getInstance().reqLoginEmailAccount(email, password, new OnResultAndErrorExtJsonCallback<UserEntity>() {
                    @Override
                    public void onResult(UserEntity user) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", type);
                        jsonObject.put("loginType", subType);
                        jsonObject.put("code", 0);
                        jsonObject.put("message", "");
                        jsonObject.put("uid", user.getUid());
                        jsonObject.put("token", user.getToken());
                        jsonObject.put("rongIMToken", user.getRongCloudToken());
                        jsonObject.put("firstRegister", user.isFirstRegister());
                        jsonObject.put("nickName", user.getNickname());
                        jsonObject.put("countryCode", user.getCountryCode());
                        jsonObject.put("portrait", user.getPortrait());

                        // In this branch UserManager is told of the login before Unity gets the
                        // reply, the reverse of the creation branch above.
                        UserManager.getInstance().onLoginSuccess(1, user);
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);
                    }

                    @Override
                    public void onError(int code, String message, JSONObject extJsonObj) {
                        if (code == 10064) return;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", type);
                        jsonObject.put("loginType", subType);
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("firstRegister", false);
                        jsonObject.put("nickName", "");
                        UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);
                    }
                });
            }
        } else if (subType == 3) {
//			调用游客登录
            GlobalApiRequest.Companion.getInstance().loginByVisitor(new OnResultAndErrorCallback<UserEntity>() {
                @Override
                public void onError(int code, String message) {
                    // Visitor login errors are always forwarded, code 10064 included, and never
                    // carry extJsonInfo.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("loginType", subType);
                    jsonObject.put("type", type);
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("firstRegister", false);
                    jsonObject.put("nickName", "");
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);
                }

                @Override
                public void onResult(UserEntity t) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", type);
                    jsonObject.put("loginType", subType);
                    jsonObject.put("code", 0);
                    jsonObject.put("message", "");
                    jsonObject.put("uid", t.getUid());
                    jsonObject.put("token", t.getToken());
                    jsonObject.put("rongIMToken", t.getRongCloudToken());
                    jsonObject.put("firstRegister", t.isFirstRegister());
                    jsonObject.put("nickName", t.getNickname());
                    jsonObject.put("countryCode", t.getCountryCode());
                    jsonObject.put("portrait", t.getPortrait());

                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getInstance().getModuleName(), "onAppLogin", jsonObject);
                    // A visitor success goes to onVisitorLoginSuccess instead of onLoginSuccess,
                    // after Unity already has the reply.
                    UserManager.getInstance().onVisitorLoginSuccess(t);
                }
            });
        } else {
//			其他都是第三方登录
            object.put("isBind", false);
            // The incoming object itself is changed to carry isBind false. It is then posted whole
            // as the single element of the event value, so the listener gets every field Unity
            // sent, extJsonInfo included. No reply goes to Unity here.
            CommonEvent event = new CommonEvent();
            event.setEventId(CommonEvent.ID.UNITY_CALL_THIRD_PART_LOGIN);
            event.setValue(new Object[]{object});
            LiveEventBus.get(CommonEvent.class).post(event);
        }
    }

    /**
     * The result object is built once with type, codeType and any extJsonInfo. Whichever path
     * answers then fills in code and message. Types other than 0 and 1 get no reply.
     */
    private void sendVerificationCode(JSONObject object) {
        int type = object.getInteger("type");
        int codeType = object.getInteger("codeType");
        String extJsonInfo = null;
        if (object.containsKey("extJsonInfo")) {
            extJsonInfo = object.getString("extJsonInfo");
        }
        JSONObject result = new JSONObject();
        result.put("type", type);
        result.put("codeType", codeType);
        if (extJsonInfo != null) {
            result.put("extJsonInfo", extJsonInfo);
        }

        if (type == 0) { //phone
            String phoneNumber = object.getString("phoneNumber");
            String countryCode = object.getString("areaCode");
            MetaLog.instance.debug("smsSend", "type:" + type + ",codeType:" + codeType + ",phoneNumber:" + phoneNumber + ",areaCode:" + countryCode, true);
            // A phone number that fails local validation for its area code is answered with code 1
            // and no message, without any network request.
            if (!CheckUtils.INSTANCE.isValidPhoneNumber(phoneNumber, countryCode)) {
                result.put("code", 1);
                UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onVerificationCodeResponse", result);
                return;
            }

            GlobalApiRequest.Companion.getInstance().sendSMSVerifyCode(phoneNumber, countryCode, new OnResultAndErrorCallback<JSONObject>() {

                @Override
                public void onResult(JSONObject t) {
                    // Success sends code 0 with an empty message, and failure sends the server
                    // code and message, both to onVerificationCodeResponse.
                    result.put("code", 0);
                    result.put("message", "");
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onVerificationCodeResponse", result);
                }

                @Override
                public void onError(int code, String message) {
                    result.put("code", code);
                    result.put("message", message);
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onVerificationCodeResponse", result);
                }
            });
        } else if (type == 1) { //email
            // The email path mirrors the phone one. An address rejected locally gets code 1,
            // otherwise the outcome of sendEmailVerifyCode is forwarded.
            String email = object.getString("email");
            if (CheckUtils.INSTANCE.isInvalidEmail(email)) {
                result.put("code", 1);
                UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onVerificationCodeResponse", result);
                return;
            }

            GlobalApiRequest.Companion.getInstance().sendEmailVerifyCode(email, new OnResultAndErrorCallback<JSONObject>() {
                @Override
                public void onResult(JSONObject t) {
                    result.put("code", 0);
                    result.put("message", "");
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onVerificationCodeResponse", result);
                }

                @Override
                public void onError(int code, String message) {
                    result.put("code", code);
                    result.put("message", message);
                    UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), "onVerificationCodeResponse", result);
                }
            });
        }
    }


    /**
     * Reports Unity's global login result to the native login proxy. A payload that toBridgeResult
     * turns into null changes nothing, not even unityLoginActive.
     */
    private void handleGlobalResponse(JSONObject object) {
        Log.i("UnityCustom",   "onGlobalResponseHandler:" + object);

        BridgeResultBean result = toBridgeResult(object);
        if (result == null) return;

        // Cleared first so that only status 1 leaves it true. Status 2, 0, 1000012 and any
        // unlisted status all end with it false.
        unityLoginActive = false;
        switch (result.getStatus()) {
            // Status 1 ends the UNITY_LOGIN profiler event, dispatches LOGIN_SUCCESS and marks
            // Unity ready on CommonUtilModuleDelegate. Status 2 ends the same profiler event and
            // dispatches LOGIN_NEED_REGISTER.
            case 1:
                unityLoginActive = true;
                ProfilerTraceHelper.endEvent(ProfilerEvent.UNITY_LOGIN);
                dispatch(NativeLoginProxy.getInstance(), LoginEvent.LOGIN_SUCCESS);
                CommonUtilModuleDelegate.getInstance().setUnityReady(true);
                break;
            case 2:
                ProfilerTraceHelper.endEvent(ProfilerEvent.UNITY_LOGIN);
                dispatch(NativeLoginProxy.getInstance(), LoginEvent.LOGIN_NEED_REGISTER);
                break;
            // Statuses 0 and 1000012 dispatch LOGIN_FAIL with the message but leave the profiler
            // event open. Unlisted statuses dispatch nothing.
            case 0:
            case 1000012:
                dispatch(NativeLoginProxy.getInstance(), LoginEvent.LOGIN_FAIL, result.getMessage());
                break;
        }
    }

    /**
     * Forwards every forbid payload to NativeUserManagerProxy first, and only then decides from
     * the code whether to post a bus event.
     */
    private void handleUserForbid(JSONObject object) {
        int code = JsonUtils.getInt(object.toJSONString(), "code");
        // The forbid info (code, forbidTime) also feeds the ban dialog (MainUnityCommonViewModel observes it).
        NativeUserManagerProxy.getInstance().onForbidInfo(object);

        // Codes 1000012 and 1000014 post the account-forbidden event from a worker thread, while
        // 1000016 posts the room-forbidden event on the calling thread. Other codes post no event.
        if (code == 1000012 || code == 1000014) {
            ThreadManager.getInstance().execute(() -> {
                CommonEvent event = new CommonEvent(CommonEvent.ID.ID_EVENT_ON_RECEIVE_FORBIDDEN);
                LiveEventBus.get(CommonEvent.class).post(event);
            });
        } else if (code == 1000016) {
            CommonEvent event = new CommonEvent(CommonEvent.ID.ID_EVENT_ON_RECEIVE_ROOM_FORBIDDEN);
            LiveEventBus.get(CommonEvent.class).post(event);
        }
    }

    /**
     * Returns the same live instance on every call, so an observer registered once sees each value
     * that onCoin posts.
     */
    public LockedLiveData<String> getM1Data() {
        return m1Data;
    }

    public LockedLiveData<String> getM2Data() {
        return m2Data;
    }

    public int getVisitorStatus() {
        return visitorStatus;
    }

    public void setVisitorStatus(int visitorStatus) {
        this.visitorStatus = visitorStatus;
    }

    //regtype 注册登录方式
    public void traceRegisterLogin(String regtype, int account_type) {
        // Sent as the pre_register_login event under register_login, with regtype and account_type
        // (0 from login paths, 1 from bind paths). Nothing is tracked when ActivityManager has no
        // current activity.
        HashMap<String, Object> params = new HashMap<>();
        params.put("regtype", regtype);
        params.put("account_type", account_type);
        if (ActivityManager.getInstance().getCurrentActivity() != null) {
            TraceEventManager.getInstance().trackEventWithParams(ActivityManager.getInstance().getCurrentActivity(), "pre_register_login", "register_login", params);
        }
    }

    /**
     * True only while the last parsed global response had status 1.
     */
    public boolean isUnityLoginActive() {
        return unityLoginActive;
    }
}
