/*
 * Callbacks NativeLoginProxy invokes after updating the logged-in flag for each outcome.
 */
package com.lannelix.unity.bridge.user.login;

public interface NativeLoginProxyListener {

    void onLoginSuccess();

    void onLoginFail(String reason);

    void onLoginNeedRegister();
}
