/*
 * Drives scene switching between the app and Unity, and routes Unity's scene messages to
 * NativeSceneProxy. switchScene sets the switching flag, arms a timeout and hands the request to
 * SceneSwitchRunnable. The flag is cleared either by a "sceneResponseHandler" reply with the
 * awaited status or by the timeout. onReceiverUnityMessage routes each incoming message by method
 * name, and each reply becomes an event number dispatched to NativeSceneProxy or a value written
 * into its LiveData. The request and reply paths share the scene types, the switching and timeout
 * flags and the expected class name.
 */
package com.lannelix.unity.bridge.scene;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.JsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.common.constants.UnityScreenshotConfig;
import com.meta.common.entity.AvatarLoadProgressBean;
import com.meta.common.entity.CommonEvent;
import com.meta.core.log.MetaLog;
import com.meta.core.thread.ThreadManager;
import com.meta.core.utils.StringUtils;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.BridgeResultBean;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

import java.util.concurrent.ScheduledFuture;

public class SceneModuleDelegate extends BaseModuleDelegate {
    private static final String TAG = "Scene_Switch";
    /**
     * Pending timeout armed by startTimeoutTask; it is cancelled when a matching reply arrives.
     */
    private ScheduledFuture<?> timeoutFuture;
    /**
     * Set by a notice from Unity and cleared only by clearAppTaskAtTop; volatile, so a write is
     * visible to readers on other threads.
     */
    private volatile boolean appTaskAtTop;
    // 本次切换等待的目标状态，-1 表示任意状态
    private int targetStatus = -1;
    /**
     * True from switchScene until cancelTimeoutTask runs; while it is true, further switchScene
     * calls are refused.
     */
    private boolean switching = false;
    /**
     * Set by onTimeout and reset only when the next switch arms its timeout, so until then late
     * replies are checked against the timed-out request.
     */
    private boolean timedOut = false;
    /**
     * Records whether this switch showed the loading dialog, so cancelTimeoutTask hides only a
     * dialog that this switch opened.
     */
    private boolean showDialog;

    // 当前进入的场景
    private int currentSceneType;
    // Unity 中场景切换的场景类型
    private int innerSceneType;
    /**
     * Changed only through setSceneReady and read only through isSceneReady.
     */
    private boolean sceneReady = false;

    private static SceneModuleDelegate sInstance;

    // 仅在切换超时后生效
    private String targetClassName = "";

    private SceneModuleDelegate() {
    }

    private void cancelTimeoutTask() {
        // The flag is cleared before cancelling, so a new switch can start even if the cancel
        // throws.
        switching = false;
        if (showDialog) {
            // 取消显示加载框
            LiveEventBus.get("init_dialog", Boolean.class).post(false);
        }
        try {
            if (this.timeoutFuture != null) {
                // Passing true may interrupt the timeout task if it is already running; any
                // exception is swallowed, so the flag reset above still stands.
                this.timeoutFuture.cancel(true);
                MetaLog.instance.info(TAG, "start observer delay behavior cancel todo...", true);
            }
        } catch (Exception ignore) {

        }


    }

    /**
     * 设置超时策略，超过这个时间范围形成兜底，释放切换场景的锁。
     */
    private void startTimeoutTask() {
        // Cleared so that a reply to this new switch is not mistaken for a late reply to an
        // earlier switch that timed out.
        timedOut = false;
        // 超过此时间，表明异常
        MetaLog.instance.info(TAG, "start observer delay...", true);
        // Runs onTimeout after 10L * 1000, that is 10000 in the scheduler's time unit.
        timeoutFuture = ThreadManager.getInstance().schedule(() -> onTimeout(), 10L * 1000);
    }

    public static SceneModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (SceneModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new SceneModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    private boolean isSameSwitchRequest(JSONObject sceneResult) {
        // A reply can be a leftover only after a timeout. It counts as the late answer when its
        // sceneType and its non-empty classSimpleName both equal the values recorded by
        // switchScene. Example: switchScene with scene type 3 and class "A" times out, then a
        // reply with sceneType 3 and classSimpleName "A" returns true and is dropped.
        if (!timedOut) {
            return false;
        }
        if (sceneResult != null) {
            // A missing sceneType counts as 0, and a missing class name counts as empty, which
            // never matches.
            int sceneType = sceneResult.containsKey("sceneType") ? sceneResult.getInteger("sceneType")
                    : 0;
            String classSimpleName = sceneResult.containsKey("classSimpleName")
                    ? sceneResult.getString("classSimpleName")
                    : "";
            return currentSceneType == sceneType
                    && StringUtils.allNotEmpty(targetClassName, classSimpleName)
                    && targetClassName.equals(classSimpleName);
        }
        return false;
    }

    private void onTimeout() {
        // Does nothing if a reply has already ended the switch.
        if (switching) {
            timedOut = true;
            MetaLog.instance.warn(TAG, "场景切换超时，程序将主动释放为可切换场景状态...", true);
            cancelTimeoutTask();
        }
    }

    private void handleAvatarLoadingProgress(JSONObject message) {
        // Fields are read from the string form of the message. extJsonInfo is taken out as a
        // string and parsed again for code, message and progress, with -1, empty and 0 as
        // fallbacks.
        int status = JsonUtils.getInt(message.toString(), "status", -1);
        int sceneType = JsonUtils.getInt(message.toString(), "sceneType", -1);
        String extJsonInfo = JsonUtils.getString(message.toString(), "extJsonInfo", "");
        String msg = JsonUtils.getString(extJsonInfo, "message", "");
        int code = JsonUtils.getInt(extJsonInfo, "code", -1);
        float progress = (float) JsonUtils.getDouble(extJsonInfo, "progress", 0.0f);
        LockedLiveData<AvatarLoadProgressBean> avatarLoadProgress = NativeSceneProxy.getInstance()
                .getAvatarLoadProgress();
        if (avatarLoadProgress != null) {
            // The stored bean is updated in place and re-posted rather than replaced.
            AvatarLoadProgressBean data = avatarLoadProgress.getValue();
            if (data != null) {
                data.setStatus(status);
                data.setSceneType(sceneType);
                data.getExtJsonInfo().setCode(code);
                data.getExtJsonInfo().setMessage(msg);
                data.getExtJsonInfo().setProgress(progress);
                avatarLoadProgress.postValue(data);
            }
        }
    }

    private void handleFacePageSwitch(JSONObject message) {
        // A missing type posts 0.
        int type = JsonUtils.getInt(message.toString(), "type", 0);
        NativeSceneProxy.getInstance().getFacePageType().postValue(type);
    }

    private void handleInnerSceneResponse(JSONObject message) {
        SceneBridgeResultBean result = (SceneBridgeResultBean) toBridgeResultAs(message, SceneBridgeResultBean.class);
        if (result != null) {
            // Status 1 maps to EVENT_6 (widget hidden) and status 0 to EVENT_5 (widget shown) in
            // NativeSceneProxy; any other status posts nothing.
            int onAppEventType = -1;
            if (result.getStatus() == SceneStatus.STATUS_1) {
                onAppEventType = Function.Event.EVENT_6;
            } else if (result.getStatus() == SceneStatus.STATUS_0) {
                onAppEventType = Function.Event.EVENT_5;
            }
            if (onAppEventType != -1) {
                dispatch(NativeSceneProxy.getInstance(), onAppEventType, result.getSceneType(), result.getComponent());
            }
        }
    }

    private void handleInnerSceneSwitchCompleted(JSONObject jsonResult) {
        SceneBridgeResultBean result = (SceneBridgeResultBean) toBridgeResultAs(jsonResult, SceneBridgeResultBean.class);
        if (result != null) {
            // Passes extJsonInfo and the raw status to the EVENT_7 handler, which rewrites status
            // 1 as 3 and anything else as 0.
            dispatch(NativeSceneProxy.getInstance(), Function.Event.EVENT_7, result.getExtJsonInfo(), result.getStatus());
        }

    }

    private void handleSceneResponse(JSONObject message) {
        BridgeResultBean result = toBridgeResult(message);
        if (result == null) {
            return;
        }
        // With target -1, any reply ends the switch; otherwise only the awaited status does.
        // Example: with target 3, a reply of 2 leaves switching true and the timeout armed, yet
        // the status 2 event is still dispatched below.
        if (targetStatus == -1 || targetStatus == result.getStatus()) {
            cancelTimeoutTask();
        }
        // A leftover reply to a timed-out switch is dropped here, before it can change
        // currentSceneType or reach NativeSceneProxy.
        if (isSameSwitchRequest(result.getExtJsonInfo())) {
            return;
        }
        JSONObject extJsonInfo = result.getExtJsonInfo();
        int onAppEventMode = -1;
        // Each status maps to the NativeSceneProxy handler that re-posts the same status on
        // "scene_status": 0 to failed, 1 to started, 2 to switching and 3 to completed. An unknown
        // status dispatches nothing but still updates currentSceneType.
        switch (result.getStatus()) {
            case SceneStatus.STATUS_0:
                onAppEventMode = Function.Event.EVENT_4;
                break;
            case SceneStatus.STATUS_1:
                // A STATUS_1 reply lacking extJsonInfo or sceneType falls back to 0.
                int sceneType = extJsonInfo != null ? extJsonInfo.getIntValue("sceneType") : 0;
                // Scene types 3 and 101 also post HIDE_CREATE_WINDOW when started.
                if (sceneType == SceneType.SCENE_TYPE_3 || sceneType == SceneType.SCENE_TYPE_101) {
                    LiveEventBus.get(CommonEvent.class)
                            .post(new CommonEvent(CommonEvent.ID.HIDE_CREATE_WINDOW));
                }
                onAppEventMode = Function.Event.EVENT_1;
                break;
            case SceneStatus.STATUS_2:
                onAppEventMode = Function.Event.EVENT_2;
                break;
            case SceneStatus.STATUS_3:
                if (result.getExtJsonInfo() != null && result.getExtJsonInfo().containsKey("sceneType")) {
                    // Only a completed reply updates the inner scene type.
                    innerSceneType = result.getExtJsonInfo().getInteger("sceneType");
                }
                onAppEventMode = Function.Event.EVENT_3;
                break;
        }
        // Every reply that is not dropped and carries sceneType overwrites the value that
        // switchScene set.
        if (result.getExtJsonInfo() != null && result.getExtJsonInfo().containsKey("sceneType")) {
            currentSceneType = result.getExtJsonInfo().getInteger("sceneType");
        }
        if (onAppEventMode != -1) {
            dispatch(NativeSceneProxy.getInstance(), onAppEventMode, extJsonInfo);
        }
    }

    private void handleViewComplete(JSONObject message) {
        // A missing module posts an empty string.
        String moduleName = JsonUtils.getString(message.toString(), "module", "");
        NativeSceneProxy.getInstance().getModuleLiveData().postValue(moduleName);
    }

    public void clearAppTaskAtTop() {
        this.appTaskAtTop = false;
    }

    public void setInnerSceneType(int innerSceneType) {
        this.innerSceneType = innerSceneType;
    }

    public void setSceneReady(boolean sceneReady) {
        this.sceneReady = sceneReady;
    }

    public void startAvatarLoading(int sceneType) {
        JSONObject extJsonInfo = new JSONObject();
        extJsonInfo.put("sceneType", sceneType);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.DO_AVATAR_LOADING_START, extJsonInfo);
    }

    public void closeUnityView(String moduleName) {
        JSONObject extJsonInfo = new JSONObject();
        extJsonInfo.put("module", moduleName);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.DO_CLOSE_UNITY_VIEW, extJsonInfo);
    }

    public void showInnerNoticePopList() {
        JSONObject extJsonInfo = new JSONObject();
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.DO_INNER_NOTICE_POP_LIST, extJsonInfo);
    }

    /**
     * @param moduleName
     * @param extJsonInfo 模块相关的数据信息 才填入，不需要任何参数信息请填入空
     */
    public void showUnityView(String moduleName, JSONObject extJsonInfo) {
        JSONObject json = new JSONObject();
        json.put("module", moduleName);
        // A null extJsonInfo leaves the key out rather than sending null.
        if (extJsonInfo != null) {
            json.put("extJsonInfo", extJsonInfo);
        }
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.DO_SHOW_UNITY_VIEW, json);
    }

    /**
     * 通知Unity 切换场景
     *
     * @param targetStatus
     * @param sceneType
     * @param className
     */
    public void switchScene(boolean showDialog, @SceneStatus int targetStatus, int sceneType, String className, JSONObject extJsonInfo) {
        // Only one switch runs at a time: a request made before a reply or timeout releases the
        // lock is logged and dropped.
        if (switching) {
            MetaLog.instance.warn(TAG, "场景正在切换中，消息或数据回来前无法继续切换场景...", true);
            return;
        }
        LiveEventBus.get("hideImg", UnityScreenshotConfig.class)
                .post(new UnityScreenshotConfig(false));
        JSONObject params = new JSONObject();
        params.put("sceneType", sceneType);
        // extJsonInfo must be non-null; the caller's object is modified to carry the class name.
        // The whole params object, with sceneType and this nested info, becomes the payload that
        // SceneSwitchRunnable sends.
        extJsonInfo.put("classSimpleName", className);
        params.put("extJsonInfo", extJsonInfo);
        // Recorded before any reply so that isSameSwitchRequest can compare against it.
        currentSceneType = sceneType;
        this.showDialog = showDialog;
        // 仅在切换超时后生效
        targetClassName = className;
        this.targetStatus = targetStatus;
        SceneStatusConfig config = new SceneStatusConfig(showDialog, targetStatus, sceneType, params);
        // The lock and the timeout are set before the runnable is queued, so even a fast reply
        // finds switching already true.
        switching = true;
        startTimeoutTask();
        MetaLog.instance.info(TAG, "start schedule scene switch runnable...", true);
        ThreadManager.getInstance().execute(new SceneSwitchRunnable(getModuleName(), config));
        // Scene type 3 also announces the coming room switch, right after the runnable is queued.
        if (sceneType == SceneType.SCENE_TYPE_3) {
            LiveEventBus.get(CommonEvent.class)
                    .post(new CommonEvent(CommonEvent.ID.ID_DO_SWITCH_ROOM_SCENE_BE_FORE));
        }
    }

    public void switchScene(boolean showDialog, int sceneType, String className) {
        // Passes a fresh empty JSONObject so the class name has somewhere to go.
        switchScene(showDialog, sceneType, className, new JSONObject());
    }

    public void switchScene(boolean showDialog, int sceneType, String className, JSONObject extJsonInfo) {
        // STATUS_NONE lets any reply end the switch.
        switchScene(showDialog, SceneStatus.STATUS_NONE, sceneType, className, extJsonInfo);
    }

    public void switchUnityInnerScene(int sceneType, JSONObject info, Long userId) {
        JSONObject params = new JSONObject();
        params.put("sceneType", sceneType);
        params.put("uid", userId);
        params.put("extJsonInfo", info);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.DO_SWITCH_UNITY_INNER_SCENE, params);
    }

    public int getInnerSceneType() {
        return innerSceneType;
    }

    /**
     * 获取当前进入的场景
     * @return
     */
    public int getCurrentSceneType() {
        return currentSceneType;
    }

    @Override
    public void onReceiverUnityMessage(String methodName, JSONObject message) {
        // Unknown method names are ignored.
        if (Function.InterfaceName.SCENE_RESPONSE_HANDLER.equals(methodName)) {
            handleSceneResponse(message);
        } else if (Function.InterfaceName.INNER_SCENE_RESPONSE_HANDLER.equals(methodName)) {
            handleInnerSceneResponse(message);
        } else if (Function.InterfaceName.INNER_SCENE_SWITCH_COMPLETED.equals(methodName)) {
            handleInnerSceneSwitchCompleted(message);
        } else if (Function.InterfaceName.ON_AVATAR_LOADING_PROGRESS.equals(methodName)) {
            handleAvatarLoadingProgress(message);
        } else if (Function.InterfaceName.FACE_PAGE_SWITCH.equals(methodName)) {
            handleFacePageSwitch(message);
        } else if (Function.InterfaceName.FACE_PAGE_SWITCH.equals(methodName)) {
            handleFacePageSwitch(message);
        } else if (Function.InterfaceName.RESPONSE_UNITY_VIEW_COMPLETE.equals(methodName)) {
            handleViewComplete(message);
        } else if (Function.InterfaceName.NOTICE_APP_TASK_AT_TOP.equals(methodName)) {
            // Stays true until clearAppTaskAtTop is called.
            this.appTaskAtTop = true;
        }
    }

    public boolean isAppTaskAtTop() {
        return appTaskAtTop;
    }

    public boolean isSceneReady() {
        return sceneReady;
    }

    public void notifyAppViewShow(int viewIndex) {
        JSONObject extJsonInfo = new JSONObject();
        extJsonInfo.put("type", viewIndex);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.NOTIFY_APP_VIEW_SHOW, extJsonInfo);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getModuleName() {
        // Every outgoing call and the switch runnable use this name.
        return "Scene";
    }
}
