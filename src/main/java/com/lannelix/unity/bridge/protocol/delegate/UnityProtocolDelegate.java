/*
 * Entry point for sending messages to Unity: callers pass a tag, uuid and JSON data, which are
 * wrapped in a BridgeModel and serialized with fastjson. The resulting string is queued on one
 * lazily created UnityProtocolRunnable owned by the singleton, which forwards it to the delegate
 * proxy and then to the delegate.
 */
package com.lannelix.unity.bridge.protocol.delegate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.BridgeModel;
import com.lannelix.unity.bridge.protocol.ProtocolThreadManager;

public class UnityProtocolDelegate implements ProtocolDelegate {

    private static UnityProtocolDelegate sInstance;

    private ProtocolDelegate mDelegateProxy;
    private ProtocolDelegate mDelegate;
    private UnityProtocolRunnable mUnityProtocolRunnable;

    /**
     * 해당 class 선언은 Unity 내부로 제한한다. Native 와의 Unity 통신 시에만 사용 할 수 있도록 한다.
     */
    private UnityProtocolDelegate() {
    }

    public static UnityProtocolDelegate getInstance() {
        if (sInstance == null) {
            synchronized (UnityProtocolDelegate.class) {
                if (sInstance == null) {
                    sInstance = new UnityProtocolDelegate();
                }
            }
        }
        return sInstance;
    }

    /**
     * The proxy is read only when the runnable is first built, so setDelegateProxy has to run
     * before the first message is sent.
     */
    private UnityProtocolRunnable getUnityProtocolRunnable() {
        if (this.mUnityProtocolRunnable == null) {
            this.mUnityProtocolRunnable = new UnityProtocolRunnable(this.mDelegateProxy);
        }
        return mUnityProtocolRunnable;
    }

    public void setDelegateProxy(ProtocolDelegate delegate) {
        this.mDelegateProxy = delegate;
    }

    private void setDelegate(ProtocolDelegate delegate) {
        this.mDelegate = delegate;
        // The runnable keeps its own reference, so the delegate must be pushed to it for queued
        // messages to be delivered.
        UnityProtocolDelegate.getInstance().getUnityProtocolRunnable().setDelegate(this.mDelegate);
    }

    /**
     * Unity Handle 처리를 위한 메소드
     */
    @Override
    public void callUnityHandler(String message) {
        getInstance().getUnityProtocolRunnable().execute(message);
    }

    public void doCallUnityHandler(String tag, String uuid) {
        doCallUnityHandler(tag, uuid, new JSONObject());
    }

    /**
     * If serialization throws, the trace is printed and nothing is queued.
     */
    public void doCallUnityHandler(String tag, String uuid, JSONObject data) {
        try {
            callUnityHandler(JSON.toJSONString(new BridgeModel(tag, uuid, data)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shuts down the shared ProtocolThreadManager, which the native-side ProtocolRunnable also
     * schedules on.
     */
    public void release() {
        try {
            ProtocolThreadManager.getInstance().shutdown();
        } catch (Exception e) {
        }
    }

}
