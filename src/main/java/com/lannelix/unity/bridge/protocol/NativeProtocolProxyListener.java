/*
 * Callback that receives each message taken from the native queue.
 */
package com.lannelix.unity.bridge.protocol;

public interface NativeProtocolProxyListener {
    /**
     * 인터페이스 수신 메소드
     */
    void onUnityResponseHandler(String message);
}
