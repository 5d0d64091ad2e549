/*
 * Callback run on the framework handler after Unity sends onInitialize.
 */
package com.lannelix.unity.bridge.init;

/**
 * 接口：Native接收到Unity的onInitialize通知后回调
 */

public interface NativeInitProxyListener {
    void onInitialize();
}
