/*
 * Turns scene events dispatched from SceneModuleDelegate into LiveEventBus posts, and holds three
 * LockedLiveData values that the delegate fills from Unity messages. Each private handler is
 * reached only through its @BridgeSubscribe event number. It pulls sceneType and error details out
 * of the JSON, falling back to -1 and empty strings, then posts a SceneEvent or SceneWidgetEvent.
 * Scene lifecycle events go to the "scene_status" channel, inner scene results to
 * "inner_scene_status", and widget visibility to "scene_widget".
 */
package com.lannelix.unity.bridge.scene;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.common.entity.AvatarLoadProgressBean;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.scene.event.SceneEvent;
import com.lannelix.unity.bridge.scene.event.SceneWidgetEvent;
import com.lannelix.unity.bridge.subscribe.BridgeSubscribe;

public class NativeSceneProxy {

    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static NativeSceneProxy sInstance;

    /**
     * SceneModuleDelegate updates this same bean object in place and re-posts it on each progress
     * message, so observers keep receiving one instance.
     */
    private LockedLiveData<AvatarLoadProgressBean> avatarLoadProgress
            = new LockedLiveData<>(new AvatarLoadProgressBean());
    /**
     * Starts at 0 and is replaced by the "type" value of each face page switch message.
     */
    private LockedLiveData<Integer> facePageType = new LockedLiveData<>(0);
    /**
     * Starts empty and is set to the "module" field of each view-complete message, or to empty if
     * that field is absent.
     */
    private LockedLiveData<String> moduleName
            = new LockedLiveData<>("");

    private NativeSceneProxy() {

    }

    /**
     * Double-checked: the lock is taken only while no instance exists, and the inner check stops
     * two racing threads from each creating one.
     */
    public static NativeSceneProxy getInstance() {
        if (sInstance == null) {
            synchronized (NativeSceneProxy.class) {
                if (sInstance == null) {
                    sInstance = new NativeSceneProxy();
                }
            }
        }
        return sInstance;
    }

    @BridgeSubscribe(event = Function.Event.EVENT_7)
    private void onSceneStatusEvent(JSONObject extObj, @SceneStatus int status) {
        // Missing keys leave sceneType at -1 and the message empty.
        int sceneType = -1;
        String message = "";
        if (extObj.containsKey("sceneType")) {
            sceneType = extObj.getInteger("sceneType");
        }
        // Collapses the reported status to two values: 1 becomes 3 and anything else becomes 0, so
        // a status of 2 is posted as 0.
        if (status == 1) {
            status = 3;
        } else {
            status = 0;

        }
        if (extObj.containsKey("errorMsg")) {
            message = extObj.getString("errorMsg");
        }
        SceneEvent event = new SceneEvent(sceneType, status, true, extObj);
        event.setMessage(message);
        LiveEventBus.get("inner_scene_status", SceneEvent.class)
                .post(event);
    }

    @BridgeSubscribe(event = Function.Event.EVENT_6)
    private void onSceneWidgetHidden(int sceneType, int componentType) {
        LiveEventBus.get("scene_widget", SceneWidgetEvent.class)
                .post(new SceneWidgetEvent(sceneType, componentType, false));
    }

    @BridgeSubscribe(event = Function.Event.EVENT_5)
    private void onSceneWidgetShown(int sceneType, int componentType) {
        LiveEventBus.get("scene_widget", SceneWidgetEvent.class)
                .post(new SceneWidgetEvent(sceneType, componentType, true));
    }

    @BridgeSubscribe(event = Function.Event.EVENT_3)
    private void onSceneCompleted(JSONObject extJsonInfo) {
        int sceneType = -1;
        if (extJsonInfo.containsKey("sceneType")) {
            sceneType = extJsonInfo.getInteger("sceneType");
        }
        postSceneStatus(sceneType, extJsonInfo, SceneStatus.STATUS_3);
    }

    @BridgeSubscribe(event = Function.Event.EVENT_4)
    private void onSceneFailed(JSONObject extJsonInfo) {
        int sceneType = -1;
        String defaultMsg = "";
        int defaultCode = -1;
        if (extJsonInfo.containsKey("sceneType")) {
            sceneType = extJsonInfo.getInteger("sceneType");
        }

        // Code and message are taken only when both keys are present; otherwise -1 and an empty
        // message are posted.
        if(extJsonInfo.containsKey("code") && extJsonInfo.containsKey("msg")){
            defaultCode = extJsonInfo.getInteger("code");
            defaultMsg = extJsonInfo.getString("msg");
        }
        postSceneStatusWithError(sceneType, extJsonInfo, SceneStatus.STATUS_0, defaultCode, defaultMsg);
    }

    @BridgeSubscribe(event = Function.Event.EVENT_2)
    private void onSceneSwitching(JSONObject extJsonInfo) {
        int sceneType = -1;
        if (extJsonInfo.containsKey("sceneType")) {
            sceneType = extJsonInfo.getInteger("sceneType");
        }
        postSceneStatus(sceneType, extJsonInfo, SceneStatus.STATUS_2);
    }

    @BridgeSubscribe(event = Function.Event.EVENT_1)
    private void onSceneStarted(JSONObject extJsonInfo) {
        int sceneType = -1;
        // A null object leaves sceneType at -1 and is passed on as null.
        if (extJsonInfo != null && extJsonInfo.containsKey("sceneType")) {
            sceneType = extJsonInfo.getInteger("sceneType");
        }
        postSceneStatus(sceneType, extJsonInfo, SceneStatus.STATUS_1);
    }

    /**
     * 默认没有错误信息
     *
     * @param sceneType
     * @param extJsonInfo
     * @param status
     */
    private void postSceneStatus(int sceneType, JSONObject extJsonInfo, @SceneStatus int status) {
        // Code -1 and an empty message mark the absence of an error.
        postSceneStatusWithError(sceneType, extJsonInfo, status, -1, "");
    }

    private void postSceneStatusWithError(int sceneType, JSONObject extJsonInfo, @SceneStatus int status, int defaultCode, String defaultMsg) {
        // The error code travels in the event's type field.
        SceneEvent event = new SceneEvent(sceneType, status, extJsonInfo);
        event.setType(defaultCode);
        event.setMessage(defaultMsg);
        LiveEventBus.get("scene_status", SceneEvent.class)
                .post(event);
    }

    public LockedLiveData<AvatarLoadProgressBean> getAvatarLoadProgress() {
        return avatarLoadProgress;
    }

    public LockedLiveData<Integer> getFacePageType() {
        return facePageType;
    }

    public LockedLiveData<String> getModuleLiveData() {
        return moduleName;
    }
}
