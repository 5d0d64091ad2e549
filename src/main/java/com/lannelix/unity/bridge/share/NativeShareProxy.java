/*
 * Native end of the Share bridge, holding one listener and forwarding invite-room requests to it.
 * ShareModuleDelegate dispatches SHARE_INVITE_EVENT to this instance, and dispatchInviteRoom's
 * @BridgeSubscribe carries that same event id. When no listener is set, the request is dropped.
 */
package com.lannelix.unity.bridge.share;

import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.subscribe.BridgeSubscribe;
import com.lannelix.unity.framework.BaseNativeProxy;

public class NativeShareProxy extends BaseNativeProxy {

    private static NativeShareProxy instance;

    private NativeShareProxyListener listener;

    private NativeShareProxy() {
    }

    public static NativeShareProxy getInstance() {
        if (instance == null) {
            synchronized (NativeShareProxy.class) {
                if (instance == null) {
                    instance = new NativeShareProxy();
                }
            }
        }
        return instance;
    }

    @BridgeSubscribe(event = Function.Event.SHARE_INVITE_EVENT)
    private void dispatchInviteRoom(int shareType, JSONObject json) {
        if (listener != null) {
            listener.onDoShateInviteRoom(shareType, json);
        }
    }

    @Override
    public void release() {
        listener = null;
    }

    public final void setListener(NativeShareProxyListener listener) {
        // Clearing first means only one listener is held, and the previous one stops receiving
        // invites.
        release();
        this.listener = listener;
    }

}
