/*
 * Receives login outcome events, with ids from LoginEvent, through @BridgeSubscribe handlers. Each
 * handler first records the result in UnityLoginDelegate's logged-in flag, then forwards it to a
 * registered listener. Success, failure and need-register go to a NativeLoginProxyListener; forced
 * offline goes to a separate UnityCallBackLogoutListener. Each listener is a single slot, so
 * calling a setter again replaces the previous listener.
 */
package com.lannelix.unity.bridge.user.login;

import com.lannelix.unity.bridge.subscribe.BridgeSubscribe;
import com.lannelix.unity.bridge.user.LoginEvent;
import com.lannelix.unity.framework.BaseNativeProxy;

public class NativeLoginProxy extends BaseNativeProxy {

    private static NativeLoginProxy instance;
    private NativeLoginProxyListener listener;
    private UnityCallBackLogoutListener logoutListener;

    private NativeLoginProxy() {
    }

    @BridgeSubscribe(event = LoginEvent.LOGIN_NEED_REGISTER)
    private void onLoginNeedRegister() {
        // The flag is updated before the listener runs, so a listener reading
        // UnityLoginDelegate.isLoggedIn already sees the new state.
        UnityLoginDelegate.getInstance().setLoggedIn(false);
        // Reading the field once into a local means a release between the null check and the call
        // cannot cause a null dereference.
        NativeLoginProxyListener tmp = listener;
        if (tmp != null) {
            tmp.onLoginNeedRegister();
        }
    }

    @BridgeSubscribe(event = LoginEvent.FORCED_OFFLINE)
    private void onForcedOffline(int status, String errMsg) {
        UnityLoginDelegate.getInstance().setLoggedIn(false);
        UnityCallBackLogoutListener tmp = logoutListener;
        if (tmp != null) {
            tmp.onUnityForcedOffline(status, errMsg);
        }
    }

    @BridgeSubscribe(event = LoginEvent.LOGIN_SUCCESS)
    private void onLoginSuccess() {
        UnityLoginDelegate.getInstance().setLoggedIn(true);
        NativeLoginProxyListener tmp = listener;
        if (tmp != null) {
            tmp.onLoginSuccess();
        }
    }

    @BridgeSubscribe(event = LoginEvent.LOGIN_FAIL)
    private void onLoginFail(String errorMsg) {
        UnityLoginDelegate.getInstance().setLoggedIn(false);
        NativeLoginProxyListener tmp = listener;
        if (tmp != null) {
            tmp.onLoginFail(errorMsg);
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking.
     */
    public static NativeLoginProxy getInstance() {
        if (instance == null) {
            synchronized (NativeLoginProxy.class) {
                if (instance == null) {
                    instance = new NativeLoginProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {
        // Clears only the login listener; logoutListener stays set until setLogoutListener
        // replaces it.
        this.listener = null;
    }

    public final void setListener(NativeLoginProxyListener listener) {
        release();
        this.listener = listener;
    }

    public final void setLogoutListener(UnityCallBackLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }
}
