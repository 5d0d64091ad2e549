/*
 * Sends login and logout requests to Unity and keeps the native logged-in state. login turns raw
 * account JSON into a small parameter object and calls DO_LOGIN; logout calls DO_LOGOUT and clears
 * the flag. NativeLoginProxy also writes the flag when Unity reports an outcome. Every write goes
 * both to a plain boolean and to a LiveData that observers can watch. setModuleName must be called
 * first, because both calls pass moduleName to doCallUnityHandler.
 */
package com.lannelix.unity.bridge.user.login;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meta.common.trace.profiler.ProfilerEvent;
import com.meta.common.trace.profiler.ProfilerTraceHelper;
import com.meta.core.utils.StringUtils;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

import java.util.HashMap;
import java.util.Map;

public class UnityLoginDelegate {

    private static UnityLoginDelegate instance;
    /**
     * Gets a value only through setLoggedIn; it is empty until the first call.
     */
    private MutableLiveData<Boolean> loginState = new MutableLiveData<>();
    private String moduleName;
    private boolean loggedIn = false;

    private UnityLoginDelegate() {
    }

    public static UnityLoginDelegate getInstance() {
        if (instance == null) {
            synchronized (UnityLoginDelegate.class) {
                if (instance == null) {
                    instance = new UnityLoginDelegate();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps only uid and token and adds the login type. For example,
     * {"uid":"42","token":"abc","name":"x"} with loginType 2 gives
     * {"uid":"42","token":"abc","type":2}; key order follows the HashMap and is not fixed.
     */
    private String buildLoginParams(String rawAccountJson, int loginType) {
        try {
            JSONObject accountDataJson = JSON.parseObject(rawAccountJson);
            // Either key missing yields null, and the login is then skipped.
            if (!accountDataJson.containsKey("uid") || !accountDataJson.containsKey("token")) {
                return null;
            }

            Map<String, Object> loginParams = new HashMap<>();
            loginParams.put("uid", accountDataJson.getString("uid"));
            loginParams.put("token", accountDataJson.getString("token"));
            loginParams.put("type", loginType);
            return JSON.toJSONString(loginParams);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }

    public void login(String rawAccountJson, int loginType) {
        String loginParamsJson = buildLoginParams(rawAccountJson, loginType);
        // A null or empty result skips the call silently; no failure is reported to observers.
        if (StringUtils.isNotEmpty(loginParamsJson)) {
            // Marks the start of a profiling span just before the request is handed to Unity.
            ProfilerTraceHelper.beginEvent(ProfilerEvent.UNITY_LOGIN);
            UnityProtocolDelegate.getInstance().doCallUnityHandler(moduleName, Function.InterfaceName.DO_LOGIN, JSON.parseObject(loginParamsJson));
        }
    }

    public void logout() {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(moduleName, Function.InterfaceName.DO_LOGOUT);
        // The flag is cleared right after the request is sent, without waiting for any reply from
        // Unity.
        setLoggedIn(false);
    }

    public MutableLiveData<Boolean> getLoginState() {
        return loginState;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        // postValue delivers on the main thread later, so isLoggedIn changes at once but observers
        // see the change afterwards.
        loginState.postValue(loggedIn);
    }
}
