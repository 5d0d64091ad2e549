/*
 * Receives input content that NativeKeyBoardProxy dispatches, along with its type and pack-up
 * flag.
 */
package com.lannelix.unity.bridge.keyboard;

//输入内容回调监听
public interface NativeDoInputContentProxyListener {
    void doInputContent(String content,int type, boolean isPackUp);
}
