/*
 * Singleton delegate for the "CallbackAction" module that takes messages from Unity and
 * republishes them as observable values. onReceiverUnityMessage picks a handler by interface name.
 * Handlers read an integer "sceneType" from the JSON (default -1) and post to three LockedLiveData
 * streams: eventData gets ModuleEvent objects, callbackAtOnceData and pageCloseData get the bare
 * sceneType. Other code observes them through the getters. notifyAppCallback sends "onAppCallback"
 * the other way, into Unity.
 */
package com.lannelix.unity.bridge.callback;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.meta.common.utils.JsonUtils;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.ModuleEvent;
import com.lannelix.unity.bridge.ModuleName;
import com.lannelix.unity.bridge.direction.DirectionModuleDelegate;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;
import com.lannelix.unity.framework.NativeUnityFramework;
import com.unity3d.player.UnityPlayer;

public class CallbackModuleDelegate extends BaseModuleDelegate {

    private static CallbackModuleDelegate sInstance;
    /**
     * Seeded with -1, the same value posted when a message has no sceneType.
     */
    private LockedLiveData<Integer> callbackAtOnceData = new LockedLiveData<>(-1);
    private LockedLiveData<ModuleEvent<Integer>> eventData = new LockedLiveData<>();
    private LockedLiveData<Integer> pageCloseData = new LockedLiveData<>();

    private CallbackModuleDelegate() {
    }

    public static CallbackModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (CallbackModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new CallbackModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    /**
     * Always posts event 4097 with payload -1 first. Then, unless sceneType is exactly 1, it asks
     * for orientation 1 (portrait for setRequestedOrientation). It does this only when the Unity
     * player view and current activity exist and the requested orientation is not already 1.
     * Example: {"sceneType":2} or a missing key (-1) both reach the check; {"sceneType":1} stops
     * after the event.
     */
    private void handleUnityCallback(JSONObject jSONObject) {
        postEvent(4097, -1);
        if (JsonUtils.getIntWithDefault(jSONObject.toString(), "sceneType", -1) != 1) {
            FrameLayout unityPlayer = NativeUnityFramework.getInstance().getUnityPlayer();
            if (unityPlayer != null) {
                Activity currentActivity = UnityPlayer.currentActivity;
                if (currentActivity != null && currentActivity.getRequestedOrientation() != 1) {
                    // View.post queues the change on the view's UI thread instead of calling it
                    // from the thread delivering the Unity message.
                    unityPlayer.post(() -> {
                        UnityPlayer.currentActivity.setRequestedOrientation(1);
                    });
                }
            }
        }
    }

    private void handleUnityCallbackAtOnce(JSONObject jSONObject) {
        int l = JsonUtils.getIntWithDefault(jSONObject.toString(), "sceneType", -1);
        // The direction delegate is set to 1 before either post.
        DirectionModuleDelegate.getInstance().setOrientation(1);
        // The sceneType is published twice: inside a 4096 ModuleEvent and on its own in
        // callbackAtOnceData.
        postEvent(4096, l);
        this.callbackAtOnceData.postValue(l);
    }

    private void handlePageModuleClose(JSONObject jSONObject) {
        int l = JsonUtils.getIntWithDefault(jSONObject.toString(), "sceneType", -1);
        this.pageCloseData.postValue(l);
    }

    /**
     * Logs the module name, event id and current thread name before posting.
     */
    private void postEvent(int i, int i2) {
        ModuleEvent<Integer> moduleEvent = new ModuleEvent<>(i, i2);
        MetaLog metaLog = MetaLog.instance;
        metaLog.error("interfaceMessage", getModuleName() + " postEvent:" + i + " threadName:" + Thread.currentThread().getName(), true);
        this.eventData.postValue(moduleEvent);
    }

    public LockedLiveData<Integer> getCallbackAtOnceData() {
        return this.callbackAtOnceData;
    }

    public LockedLiveData<ModuleEvent<Integer>> getEventData() {
        return this.eventData;
    }

    public LockedLiveData<Integer> getPageCloseData() {
        return this.pageCloseData;
    }

    public void notifyAppCallback() {
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.onAppCallbackName);
    }

    /**
     * Replaces the stream object itself; getPageCloseData returns the new one from then on, and
     * observers attached to the old object stay on it.
     */
    public void setPageCloseData(LockedLiveData<Integer> lockedLiveData) {
        this.pageCloseData = lockedLiveData;
    }

    @Override
    public void onReceiverUnityMessage(String str, JSONObject jSONObject) {
        if (Function.InterfaceName.onUnityCallbackName.equals(str)) {
            handleUnityCallback(jSONObject);
        } else if (Function.InterfaceName.onUnityCallbackAtOnceName.equals(str)) {
            // Window focus is cleared before the at-once handler runs; names matching none of the
            // three branches are ignored.
            NativeUnityFramework.getInstance().setWindowFocused(false);
            handleUnityCallbackAtOnce(jSONObject);
        } else if (Function.InterfaceName.onUnityPageModuleCloseName.equals(str)) {
            handlePageModuleClose(jSONObject);
        }
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getModuleName() {
        return ModuleName.callbackActionModule;
    }
}
