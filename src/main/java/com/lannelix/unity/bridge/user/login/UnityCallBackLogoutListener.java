/*
 * Callback NativeLoginProxy invokes on forced offline, after clearing the logged-in flag.
 */
package com.lannelix.unity.bridge.user.login;

public interface UnityCallBackLogoutListener {

    void onUnityForcedOffline(int status, String errMsg);
}
