/*
 * Single-method callback receiving a boolean connection state.
 */
package com.lannelix.unity.bridge.utils;

public interface NativeCommonUtilConnectStatusProxyListener {

    void onConnectStatus(boolean isConnect);
}
