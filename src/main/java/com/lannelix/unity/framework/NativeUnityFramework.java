/*
 * Owns one Unity player view for the app and coordinates its lifecycle, its attachment to Android
 * views, focus, and two readiness checks. Callers register bridge or init callbacks through
 * checkBridgeState or checkUnityInitFramework. These post the callback to a main-looper handler,
 * then either post a result at once or start a fixed-rate task that polls the flags until they are
 * set or time out. The flags come from outside through setBridgeReady and setInitialized, and init
 * completion needs both. The callback lists are read and changed only inside the handler, so
 * registration and dispatch run on the main thread in send order.
 */
package com.lannelix.unity.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.core.callback.OnCallbackResult;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.comp.CMWeakHandler;
import com.lannelix.unity.bridge.protocol.NativeProtocolProxy;
import com.lannelix.unity.bridge.protocol.ProtocolThreadManager;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;
import com.unity3d.player.BaseUnityPlayer;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class NativeUnityFramework implements IUnityPlayerLifecycleEvents, DisplayManager.DisplayListener {

    private static NativeUnityFramework instance;
    public static String TAG = NativeUnityFramework.class.getSimpleName();
    /**
     * LiveEventBus key posted with true when init polling times out with Unity still not ready.
     */
    public static final String INIT_TIMEOUT_EVENT = "init_timeout";
    /**
     * LiveEventBus key carrying true to open the init dialog and false to close it.
     */
    public static final String INIT_DIALOG_EVENT = "init_dialog";

    private BaseUnityPlayer unityPlayer;

    /**
     * Set by setInitialized and cleared by quitUnity, unloadUnity and destroy. It only counts as
     * ready together with bridgeReady.
     */
    private boolean initialized;
    private boolean bridgeReady;
    /**
     * A single slot: whenBridgeReady overwrites it, and setBridgeReady invokes it on every change
     * without clearing it.
     */
    private OnCallbackResult<Boolean> bridgeStateCallback;
    private ScheduledFuture<?> initTimerFuture;
    private ScheduledFuture<?> bridgeTimerFuture;
    private boolean pausedByUser;
    private OnCallbackResult<Boolean> focusCallback;

    /**
     * A single slot that is posted true and then dropped when init completes. A later
     * observeInitState replaces any earlier waiting value.
     */
    private LockedLiveData<Boolean> pendingInitData = null;
    private long pollIntervalMillis = 500L;
    private List<OnCallbackResult<Boolean>> bridgeCallbacks = new ArrayList<>();
    private List<OnUnityInitFramework> initCallbacks = new ArrayList<>();

    private CMWeakHandler messageHandler;
    private boolean activityPaused = false;
    /**
     * These observing flags keep at most one init poll and one bridge poll scheduled. Calls made
     * while a poll runs only queue their callback.
     */
    private boolean initObserving = false;
    private boolean bridgeObserving = false;
    /**
     * Set from the bridge poll's cancel callback: true after a timeout, false after success. It
     * lets init polling proceed without a ready bridge.
     */
    private boolean bridgeTimedOut = false;
    private boolean windowFocused = false;

    private NativeUnityFramework() {
        // Each outgoing app-to-Unity message first resumes the player and restores its window
        // focus, unless the activity has been reported paused. isResume is true whenever a player
        // exists, so focus is re-sent in that case too.
        UnityProtocolDelegate.getInstance().setDelegateProxy(message -> {

            if (!activityPaused) {
                MetaLog.INSTANCE.info("interfaceMessage", "app-->unity：" + message, true);
                boolean isResume = getInstance().resumeUnity();
                MetaLog.INSTANCE.info(TAG, "setDelegateProxy unity isResume:" + isResume, true);
                if (isResume || (unityPlayer != null && !unityPlayer.hasWindowFocus())) {
                    getInstance().changeWindowFocus(true);
                    MetaLog.INSTANCE.info(TAG, "setDelegateProxy unity windowFocusChanged:" + unityPlayer.isFocusChanged(), true);
                }
            } else {
                MetaLog.INSTANCE.warn("interfaceMessage", "send error activity is pause app-->unity：" + message, true);
            }
        });

        NativeProtocolProxy.getInstance().setOnUnityCallbackListener(message -> {
            MetaLog.INSTANCE.info("interfaceMessage", "unity-->app：" + message, true);
        });

        // Because every registration is sent as its own message before any result message from the
        // same call, a callback is already in its list when results are dispatched.
        messageHandler = new CMWeakHandler(Looper.getMainLooper(), msg -> {
            if (msg.what == FrameworkMsg.initCallbackMsg) {
                OnUnityInitFramework callback = (OnUnityInitFramework) msg.obj;

                initCallbacks.add(callback);
                return true;
            } else if (msg.what == FrameworkMsg.initCompleteMsg) {
                // Readiness is rechecked when the message is handled, not when it was sent.
                if (isBridgeReady() && isUnityReady()) {
                    if (initCallbacks != null) {
                        for (OnUnityInitFramework callback : initCallbacks) {
                            callback.onInitialize();
                        }

                        initCallbacks.clear();

                        if (pendingInitData != null) {
                            pendingInitData.postValue(true);
                            pendingInitData = null;
                        }
                    }
                }
                return true;
            } else if (msg.what == FrameworkMsg.initTimeoutMsg) {
                //时间超时回调事件
                LiveEventBus.get(INIT_TIMEOUT_EVENT, Boolean.class).post(true);

                // Timeout delivery clears the init list, so callbacks registered before the
                // timeout never receive onInitialize.
                if (initCallbacks != null) {
                    for (OnUnityInitFramework callback : initCallbacks) {
                        callback.onTimeout();
                    }

                    initCallbacks.clear();
                }
                return true;
            } else if (msg.what == FrameworkMsg.bridgeCallbackMsg) {
                OnCallbackResult callback = (OnCallbackResult) msg.obj;

                bridgeCallbacks.add(callback);
                return true;
            } else if (msg.what == FrameworkMsg.bridgeResultMsg) {
                // After a bridge timeout the flag is still false, so nothing is delivered and the
                // queued callbacks stay until a later poll succeeds.
                if (isBridgeReady()) {
                    if (bridgeCallbacks != null) {
                        for (OnCallbackResult<Boolean> callback : bridgeCallbacks) {
                            // msg.obj is the readiness captured when notifyBridgeState built the
                            // message.
                            callback.onResult((Boolean) msg.obj);
                        }

                        bridgeCallbacks.clear();
                    }
                }
                return true;
            }

            return false;
        });
    }

    public static NativeUnityFramework getInstance() {
        if (instance == null) {
            synchronized (NativeUnityFramework.class) {
                if (instance == null) {
                    instance = new NativeUnityFramework();
                }
            }
        }

        return instance;
    }

    /**
     * Only direct children of the decor view count; a player nested deeper reads as not attached.
     */
    private boolean isActivityViewAttached(Activity activity) {

        View v = activity.getWindow().getDecorView();
        if (v == null) {
            return false;
        }

        return ((ViewGroup) v).indexOfChild(unityPlayer) != -1;
    }

    
    //region Unity Initialization Operation
    public void ensureUnityViewActive(Activity activity) {

        // Already attached means nothing is redone, including the resume, the focus request and
        // the currentActivity update.
        if (isActivityViewAttached(activity)) {
            return;
        }

        MetaLog.INSTANCE.info(TAG, "need active unity view...", true);

        this.setupUnityView(activity);

        if (isUnityPaused()) {
            MetaLog.INSTANCE.info(TAG, "unity view first init is pause change set resume...", true);

            this.resumeUnity();
        }

        if (unityPlayer != null)
            unityPlayer.requestFocus();

        // initialize reads UnityPlayer.currentActivity right after this call, so this assignment
        // supplies it when initialize was given an Activity.
        UnityPlayer.currentActivity = activity;
    }


    public void onUnityAttached() {
        if (unityPlayer == null)
            return;
        ViewParent viewParent = unityPlayer.getParent();
        if (viewParent == null) {
            return;
        }

        if (viewParent instanceof UnityContainer) {
            ((UnityContainer) viewParent).onAttachedToWindow();
        }
    }

    public void attachToGroup(ViewGroup parent) {
        attachUnityView(parent, false);
    }

    public void initialize(Context context, boolean initUnityView, boolean isMatchParentUnityView) {
        MetaLog.INSTANCE.debugMessage("初始化unity桥接", true);
        // Each call builds a new player with touch input off and replaces any earlier one without
        // destroying it.
        unityPlayer = new BaseUnityPlayer(context, this);
        unityPlayer.setTouchEnabled(false);
        if (isMatchParentUnityView)
            unityPlayer.changeRenderView(isMatchParentUnityView);

        if (initUnityView && context instanceof Activity) {
            ensureUnityViewActive((Activity) context);
        }

        // For a package named a.b the preferences file is a.b.v2.playerprefs.
        String preferencesFilename = context.getPackageName() + ".v2.playerprefs";
        SharedPreferences preferences = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // When initUnityView is false or the context is not an Activity,
        // UnityPlayer.currentActivity must already be set before this line.
        int requestedOrientation = UnityPlayer.currentActivity.getRequestedOrientation();
        editor.putInt("NativeUnityFramework.Orientation", requestedOrientation);
        editor.apply();
        Object systemService = context.getSystemService(Context.DISPLAY_SERVICE);
        if (systemService != null) {
            DisplayManager displayManager = (DisplayManager) systemService;
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, such as the main thread.
            displayManager.registerDisplayListener(this, new Handler());
        }

        // Starting the bridge check here begins polling for bridge readiness. The result callback
        // does nothing.
        checkBridgeState(NativeUnityFramework::onInitCallbackResult);
    }


    private static void onInitCallbackResult(Boolean isReady) {
    }

    @Override
    public void onDisplayAdded(int p) {
    }

    @Override
    public void onDisplayChanged(int p) {

        // Orientation is read from the current activity's requested orientation, not from the
        // display that changed.
        Context currentContext = this.getCurrentContext();
        if (currentContext instanceof Activity) {
            onOrientationChanged(((Activity) currentContext).getRequestedOrientation());
        }
    }

    public static void onOrientationChanged(int orientation) {
    }

    @Override
    public void onDisplayRemoved(int p) {
    }

    /**
     * Builds a player only when none exists, with touch on and non-opaque, and hosts it in the
     * given container. When the container is null or already holds the player, it returns before
     * any window, focus or bridge steps.
     */
    public void initUnityView(Activity activity, ViewGroup unityContainer) {

        boolean isNewPlayer = false;
        if (unityPlayer == null) {
            MetaLog.INSTANCE.debugMessage("初始化unity桥接", true);
            unityPlayer = new BaseUnityPlayer(activity, this);
            unityPlayer.setTouchEnabled(true);

            unityPlayer.setOpaque(false);

            isNewPlayer = true;
        }

        if (unityContainer == null || unityContainer.indexOfChild(unityPlayer) != -1) {
            return;
        }

        // isNewPlayer is passed as isRefocus, so only a reused player gets a posted refocus after
        // being moved.
        attachUnityView(unityContainer, isNewPlayer);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        MetaLog.INSTANCE.debugMessage("清除了常亮设置", true);

        setSystemUiVisibility(0);

        MetaLog.INSTANCE.info(TAG, "setup Unity view end...", true);

        if (isUnityPaused()) {
            MetaLog.INSTANCE.info(TAG, "unity view first init is pause change set resume...", true);

            resumeUnity();
        }
        if (unityPlayer != null)
            unityPlayer.requestFocus();
        unityContainer.requestFocus();

        UnityPlayer.currentActivity = activity;

        checkBridgeState(NativeUnityFramework::onFocusCallbackResult);
    }

    private static void onFocusCallbackResult(Boolean aBoolean) {
    }
    //endregion

    //region Focus operation
    public boolean isWindowFocused() {
        return windowFocused;
    }

    /**
     * The focus callback hears every set, including repeats of the same value.
     */
    public void setWindowFocused(boolean windowFocused) {
        this.windowFocused = windowFocused;

        if (focusCallback != null) {
            focusCallback.onResult(windowFocused);
        }
    }

    public void setFocusCallback(OnCallbackResult<Boolean> focusCallback) {
        this.focusCallback = focusCallback;
    }

    /**
     * This goes through pauseUnity, which marks the pause as user-initiated.
     */
    public void clearUnityFocus() {
        getInstance().pauseUnity();
        MetaLog.INSTANCE.info(TAG, "clearUnityPlayerFocus Pause", true);
    }

    /**
     * resumeUnity returns true for any existing player, so focus is re-sent even if it was not
     * paused.
     */
    public void setUnityFocus() {
        boolean isResume = getInstance().resumeUnity();
        MetaLog.INSTANCE.info(TAG, "setUnityPlayerFocus isResume:" + isResume, true);
        if (isResume || (unityPlayer != null && !unityPlayer.hasWindowFocus())) {
            getInstance().changeWindowFocus(true);
            MetaLog.INSTANCE.info(TAG, "setUnityPlayerFocus windowFocusChanged:" + unityPlayer.isFocusChanged(), true);
        }
    }
    //endregion

    public CMWeakHandler getHandler() {
        return messageHandler;
    }

    public Context getCurrentContext() {
        return UnityPlayer.currentActivity;
    }

    //region Unity Config operation
    public void setInitialized(boolean isInit) {
        MetaLog.INSTANCE.info(TAG, "setInitialize:" + isInit, true);
        this.initialized = isInit;
    }

    /**
     * The callback receives false as well as true, and stays registered for later changes.
     */
    public void setBridgeReady(boolean isReady) {
        this.bridgeReady = isReady;
        MetaLog.INSTANCE.info(TAG, "setReadyUnityBridge:" + isReady, true);

        if (bridgeStateCallback != null) {
            MetaLog.INSTANCE.info(TAG, "setReadyUnityBridge BridgeStateCallback", true);
            this.bridgeStateCallback.onResult(this.bridgeReady);
        }
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public boolean isBridgeTimedOut() {
        return bridgeTimedOut;
    }

    public void setActivityPaused(boolean isActivityPaused) {
        this.activityPaused = isActivityPaused;
    }

    public void setPausedByUser(boolean isPausedByUser) {
        this.pausedByUser = isPausedByUser;
    }

    public boolean isBridgeReady() {
        return bridgeReady;
    }

    /**
     * Because this already includes bridgeReady, the combined isBridgeReady() && isUnityReady()
     * checks elsewhere reduce to this value.
     */
    public boolean isUnityReady() {
        return bridgeReady && initialized;
    }

    public void onConfigurationChanged(Configuration config) {
        if (unityPlayer != null) {
            MetaLog.INSTANCE.info(TAG, "configurationChanged unity view...", true);
            unityPlayer.configurationChanged(config);
        }
    }

    public void onNewIntent(Intent intent) {
        if (unityPlayer != null)
            unityPlayer.newIntent(intent);
    }

    public void pauseUnity() {
        // pausedByUser becomes true only when a pause actually happens. A missing or already
        // paused player leaves it unchanged.
        if (unityPlayer != null && !isUnityPaused()) {
            MetaLog.INSTANCE.info(TAG, "pause unity view...", true);

            unityPlayer.pause();
            pausedByUser = true;
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (unityPlayer == null)
            return false;

        return unityPlayer.injectEvent(event);
    }

    public boolean onTouch(MotionEvent event) {
        if (unityPlayer == null)
            return false;

        return unityPlayer.onTouchEvent(event);
    }

    public boolean onGenericMotion(MotionEvent event) {
        if (unityPlayer == null)
            return false;

        return unityPlayer.onGenericMotionEvent(event);
    }
    //endregion

    //region Unity Component operation
    private void attachUnityView(ViewGroup parent, boolean isRefocus) {
        // Moves the player into parent at full size. It pauses first through clearUnityFocus when
        // detaching from an old parent. When isRefocus is false it posts a resume-and-focus to the
        // player's view queue, so that step runs after the add.
        if (unityPlayer != null && parent != null && parent.indexOfChild(unityPlayer) == -1) {

            MetaLog.INSTANCE.info(TAG, "need active unity view...", true);

            if (unityPlayer.getParent() != null) {
                getInstance().clearUnityFocus();
                ((ViewGroup) unityPlayer.getParent()).removeView(unityPlayer);
            }

            parent.addView(unityPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (!isRefocus)
                unityPlayer.post(NativeUnityFramework::refocusUnityPlayer);
        }
    }

    public BaseUnityPlayer getUnityPlayer() {
        return unityPlayer;
    }
    //endregion

    //region Unity Ui operation
    public int getSystemUiVisibility() {
        return unityPlayer != null ? unityPlayer.getSystemUiVisibility() : 0;
    }

    public void setSystemUiVisibility(int visibility) {
        if (unityPlayer != null)
            unityPlayer.setSystemUiVisibility(visibility);
    }
    //endregion

    //region Unity Life Cycle operation
    public void setOpaque(boolean isOpaque) {
        if (unityPlayer != null)
            unityPlayer.setOpaque(isOpaque);
    }

    public void destroy() {

        MetaLog.INSTANCE.info(TAG, "destroy unity view...", true);

        // quitUnity and the null assignment both work on the field, so a local copy keeps the
        // player available for destroy. bridgeReady and queued callbacks are not reset here.
        BaseUnityPlayer tmpPlayer = unityPlayer;

        UnityProtocolDelegate.getInstance().release();

        quitUnity();

        if (tmpPlayer != null)
            tmpPlayer.destroy();

        unityPlayer = null;

        initialized = false;

        Log.d(TAG, "destroy");
    }

    @Override
    public void onUnityPlayerUnloaded() {

    }

    @Override
    public void onUnityPlayerQuitted() {

    }

    public void quitUnity() {
        // initialized is cleared even when there is no player to quit.
        this.initialized = false;
        if (unityPlayer != null) {
            unityPlayer.quit();

            MetaLog.INSTANCE.info(TAG, "quit unity view...", true);
        }
    }

    public boolean isUnityPaused() {
        // An exception from the player is logged and reported as not paused.
        try {
            return unityPlayer != null && unityPlayer.isPause();
        } catch (Exception ex) {
            Log.e(TAG, "Exception", ex);
            return false;
        }
    }

    public void notifyLowMemory() {
        if (unityPlayer != null) {
            MetaLog.INSTANCE.info(TAG, "lowMemory notify unity view...", true);

            unityPlayer.lowMemory();
        }
    }

    public void unloadUnity() {
        if (unityPlayer != null) {
            unityPlayer.unload();
        }
        this.initialized = false;
    }

    /**
     * The return value means "a player exists", not "was paused"; resume is called only when
     * isPause is true.
     */
    public boolean resumeUnity() {
        if (unityPlayer != null) {
            if (unityPlayer.isPause()) {
                unityPlayer.resume();
                MetaLog.INSTANCE.info(TAG, "set resume unity view...", true);
            }

            return true;
        }

        return false;
    }

    public void queueGlThreadEvent(Runnable event) {
        if (unityPlayer != null)
            unityPlayer.queueOpenGLThreadEvent(event);
    }

    /**
     * Immediate when ready; otherwise only the newest caller is kept, and it is called again on
     * every later setBridgeReady.
     */
    public void whenBridgeReady(OnCallbackResult<Boolean> callback) {
        if (this.bridgeReady) {
            callback.onResult(true);
        } else {
            this.bridgeStateCallback = callback;
        }
    }


    public void observeInitState(LockedLiveData<Boolean> bridgeState) {
        if (isBridgeReady() && isUnityReady()) {
            // isUnityReady already implies bridge readiness, so this is the fully initialized
            // case.
            bridgeState.postValue(true);
        } else {
            pendingInitData = bridgeState;
        }
    }

    /**
     * Static so it can be posted as a method reference; it always acts on the singleton.
     */
    private static void refocusUnityPlayer() {
        getInstance().setUnityFocus();
    }

    public void addInitCallback(OnUnityInitFramework callback) {
        // Shows the init dialog and enables the 30 s timeout.
        observeUnityInit(true, callback);
    }

    private void notifyBridgeState() {
        Message message = new Message();
        message.what = FrameworkMsg.bridgeResultMsg;

        boolean isReadyUnityBridge = NativeUnityFramework.getInstance().isBridgeReady();

        // Readiness is sampled now. The handler still requires the flag to be true when it runs.
        message.obj = isReadyUnityBridge;

        messageHandler.sendMessage(message);

        MetaLog.INSTANCE.info(TAG, "checkUnityBridgeState isReadyUnityBridge:" + isReadyUnityBridge + " chen end...", true);
    }

    private void checkInitFramework() {

        boolean unityInitialize = isUnityReady();

        // When Unity is not ready no message is sent, so the queued init callbacks keep waiting.
        if (unityInitialize) {
            Message message = new Message();
            message.what = FrameworkMsg.initCompleteMsg;

            messageHandler.sendMessage(message);
        }

        MetaLog.INSTANCE.info(TAG, "checkUnityInitFramework unityInitialize:" + unityInitialize + " chen end...", true);
    }

    public synchronized void observeUnityInit(boolean showDialog, OnUnityInitFramework callback) {
        checkUnityInitFramework(showDialog, true, callback);
    }

    public synchronized void checkBridgeState(OnCallbackResult<Boolean> callback) {
        MetaLog.INSTANCE.info(TAG, "checkUnityBridgeState start..", true);

        // A null callback still triggers a check without queuing anything.
        if (callback != null) {
            Message message = new Message();
            message.what = FrameworkMsg.bridgeCallbackMsg;
            message.obj = callback;

            messageHandler.sendMessage(message);
        }

        // When already ready, the result is posted right after the registration message, so this
        // call's callback receives true.
        if (bridgeReady) {//如果是true就不用再执行下面的流程了
            notifyBridgeState();
        } else if (bridgeObserving) {
            return;
        } else {
            bridgeObserving = true;

            MetaLog.INSTANCE.info(TAG, "checkUnityBridgeState observer unity bridge state...", true);

            BridgeTimerTask bridgeTimerTask = new BridgeTimerTask(new BridgeTimerTask.Callback() {
                @Override
                public void callbackBridgeResult() {
                    notifyBridgeState();
                }

                @Override
                public void onNeedCancelTask(boolean isTimeout) {
                    MetaLog.INSTANCE.info(TAG, "checkUnityBridgeState isTimeout:" + isTimeout + " isBridge:" + NativeUnityFramework.getInstance().isBridgeReady(), true);

                    NativeUnityFramework.getInstance().bridgeTimedOut = isTimeout;

                    bridgeObserving = false;

                    cancelBridgeTimer();
                }
            });

            // The fixed-rate period of 500 matches the 500 step the task adds per run. The task
            // cancels its own future from inside its run.
            bridgeTimerFuture = ProtocolThreadManager.getInstance().scheduleAtFixedRate(bridgeTimerTask, 0L, 500L);
        }
    }

    /**
     * Like checkBridgeState, but waits for full initialization. A call that finds a poll already
     * running neither opens a dialog nor changes the running task's dialog or timeout settings.
     */
    public synchronized void checkUnityInitFramework(boolean showDialog, boolean checkTimeout, OnUnityInitFramework callback) {

        MetaLog.INSTANCE.info(TAG, "checkUnityInitFramework start..", true);

        if (callback != null) {
            Message message = new Message();
            message.what = FrameworkMsg.initCallbackMsg;
            message.obj = callback;

            messageHandler.sendMessage(message);
        }

        if (isBridgeReady() && isUnityReady()) {
            checkInitFramework();
        } else if (initObserving) {
            return;
        } else {

            initObserving = true;

            if (showDialog) {
                //start show init dialog...
                LiveEventBus.get(NativeUnityFramework.INIT_DIALOG_EVENT, Boolean.class).post(true);
            }

            MetaLog.INSTANCE.info(TAG, "checkUnityInitFramework observer init state...", true);

            InitTimerTask timerTask = new InitTimerTask(showDialog, checkTimeout, new InitTimerTask.Callback() {
                @Override
                public void responseUpdateInitState() {
                    checkInitFramework();
                }

                @Override
                public void onNeedCancelTask(boolean timeout) {
                    // If Unity became ready at the very end, no timeout is reported, and the
                    // following recheck delivers completion instead.
                    if (timeout && !isUnityReady()) {
                        Message message = new Message();
                        message.what = FrameworkMsg.initTimeoutMsg;
                        messageHandler.sendMessage(message);
                    }

                    MetaLog.INSTANCE.info(TAG, "checkUnityInitFramework isTimeout:" + timeout + " isInit:" + isUnityReady(), true);
                    initObserving = false;
                    cancelInitTimer();
                }
            });

            // The future is replaced on each new poll, which the observing flag limits to one at a
            // time.
            initTimerFuture = ProtocolThreadManager.getInstance().scheduleAtFixedRate(timerTask, 0L, 500L);
        }
    }

    private void cancelBridgeTimer() {
        if (bridgeTimerFuture != null) {
            try {
                // cancel(true) may interrupt the calling task itself; any exception is ignored.
                bridgeTimerFuture.cancel(true);
                MetaLog.INSTANCE.info(TAG, "cancelBridgeScheduled...", true);
            } catch (Exception ex) {

            }
        }
    }

    private void cancelInitTimer() {
        if (initTimerFuture != null) {
            try {
                initTimerFuture.cancel(true);
                MetaLog.INSTANCE.info(TAG, "cancelInitScheduled...", true);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Takes the player out of its current parent and puts it first in the decor view at a 1 by 2
     * or 2 by 1 pixel size. It then clears full-screen and keep-screen-on style window flags and
     * resets system UI visibility.
     */
    private void setupUnityView(Activity activity) {

        if (unityPlayer != null) {
            ViewParent parent = unityPlayer.getParent();

            if (parent != null) {
                ((ViewGroup) parent).removeView(unityPlayer);
            }
        }

        View secondView = activity.getWindow().getDecorView();

        if (secondView == null) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) secondView;

        ViewGroup.LayoutParams layoutParams;
        int requestedOrientation = activity.getRequestedOrientation();
        // Only the exact portrait constant gives width 1 and height 2; every other requested
        // orientation gives width 2 and height 1.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            layoutParams = new ViewGroup.LayoutParams(1, 2);
        } else {
            layoutParams = new ViewGroup.LayoutParams(2, 1);
        }

        viewGroup.addView(unityPlayer, 0, layoutParams);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        MetaLog.INSTANCE.debugMessage("清除了常亮设置", true);

        setSystemUiVisibility(0);

        MetaLog.INSTANCE.info(TAG, "setup Unity view end...", true);
    }

    public void changeWindowFocus(boolean has) {

        if (unityPlayer != null) {
            MetaLog.INSTANCE.info(TAG, "windowFocusChanged:" + has, true);
            // The player's reported focus is logged after the change to show whether it took
            // effect.
            unityPlayer.windowFocusChanged(has);
            MetaLog.INSTANCE.info(TAG, "unity player windowFocus:" + unityPlayer.hasWindowFocus(), true);

        }
    }
    //endregion
}
