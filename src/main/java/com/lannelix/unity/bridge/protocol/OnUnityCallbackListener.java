/*
 * Callback invoked with each queued native message before the proxy listener.
 */
package com.lannelix.unity.bridge.protocol;

public interface OnUnityCallbackListener {

    void callNativeHandler(final String message);

}
