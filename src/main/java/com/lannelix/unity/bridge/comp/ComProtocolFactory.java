/*
 * Receives raw module messages from Unity through NativeProtocolProxy and routes each one to the
 * module delegate it names. The constructor registers this object as the proxy's listener and sets
 * up a main-thread CMWeakHandler. Each message is parsed into a BridgeModel, and its delegate is
 * looked up through the factory given to setDelegateFactory. The call is then made at once, or,
 * for a cacheable delegate, packed into an Object array and posted to the main thread.
 */
package com.lannelix.unity.bridge.comp;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lannelix.unity.bridge.BridgeModel;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.module.ModuleDelegateFactory;
import com.lannelix.unity.bridge.protocol.NativeProtocolProxy;
import com.lannelix.unity.bridge.protocol.NativeProtocolProxyListener;

public class ComProtocolFactory implements NativeProtocolProxyListener {

    private CMWeakHandler mainHandler;

    private static final int MESSAGE_WHAT = 1001;

    private ModuleDelegateFactory delegateFactory;

    public ComProtocolFactory() {
        NativeProtocolProxy.getInstance().setProxyListener(this);
        // Callbacks run on the main Looper. The lambda stays alive as long as mainHandler does,
        // because CMWeakHandler keeps the Callback strongly.
        this.mainHandler = new CMWeakHandler(Looper.getMainLooper(), message ->
                dispatchMessage(message)
        );
    }

    /**
     * Returns false only for a what other than MESSAGE_WHAT. A message with that what but an
     * unexpected payload is still reported as handled and does nothing. The array layout is
     * delegate, interface name, data, as built in onUnityResponseHandler.
     */
    private static boolean dispatchMessage(Message message) {
        if (message.what != MESSAGE_WHAT) {
            return false;
        }
        if (message.obj instanceof Object[]) {
            Object[] objects = (Object[]) message.obj;
            if (objects.length == 3 && objects[0] instanceof BaseModuleDelegate) {
                BaseModuleDelegate delegate = (BaseModuleDelegate) objects[0];
                String interfaceName = (String) objects[1];
                JSONObject jsonObj = (JSONObject) objects[2];
                delegate.onReceiverUnityMessage(interfaceName, jsonObj);
            }
        }
        return true;
    }

    public void setDelegateFactory(ModuleDelegateFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @SuppressWarnings("all")
    @Override
    public void onUnityResponseHandler(String moduleMessage) {
        try {
            // The anonymous TypeReference keeps the generic argument, so data comes back as a
            // JSONObject. Any parse or dispatch exception is caught below and only printed.
            BridgeModel<JSONObject> bridgeModel = JSON.parseObject(moduleMessage, new TypeReference<BridgeModel<JSONObject>>(){});
            if (null == bridgeModel) return;
            // Messages that arrive before setDelegateFactory is called are dropped.
            if (null == delegateFactory) return;
            BaseModuleDelegate delegate = delegateFactory.queryModuleDelegate(bridgeModel.getModuleName());
            if (null == delegate) return;
            // Cacheable delegates are handled later on the main thread. Others, such as
            // CommentBoardModuleDelegate, run synchronously on whatever thread delivered the
            // message.
            if (delegate.isCacheable()) {
                Message message = new Message();
                message.what = MESSAGE_WHAT;
                message.obj = new Object[]{delegate , bridgeModel.getInterfaceName(), bridgeModel.getData()};
                mainHandler.sendMessage(message);
            } else {
                delegate.onReceiverUnityMessage(bridgeModel.getInterfaceName(), bridgeModel.getData());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
