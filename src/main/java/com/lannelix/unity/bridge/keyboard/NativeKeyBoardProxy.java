/*
 * Forwards input content to a single registered listener. After release drops the listener,
 * dispatches do nothing until a new listener is set.
 */
package com.lannelix.unity.bridge.keyboard;

import com.lannelix.unity.framework.BaseNativeProxy;

public class NativeKeyBoardProxy extends BaseNativeProxy {
    private static NativeKeyBoardProxy instance = null;
    private NativeDoInputContentProxyListener listener = null;

    private NativeKeyBoardProxy() {
    }

    public static NativeKeyBoardProxy getInstance() {
        if (instance == null) {
            synchronized (NativeKeyBoardProxy.class) {
                if (instance == null) {
                    instance = new NativeKeyBoardProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {
        listener = null;
    }

    /**
     * 将最新编辑的内容分发给监听者
     */
    public void dispatchInputContent(String content, int type, boolean isPackUp) {
        // Reading the field once into a local means the same listener is both checked and called,
        // even if the field is cleared in between.
        NativeDoInputContentProxyListener listener = this.listener;
        if (listener != null) {
            listener.doInputContent(content,type,isPackUp);
        }
    }

    /**
     * Replaces any earlier listener, so only one listener receives content at a time.
     */
    public final void setListener(NativeDoInputContentProxyListener listener) {
        this.listener = null;
        this.listener = listener;
    }

}
