// Stand-in for the Unity engine's player (unity-classes.jar + libunity.so), which no registry serves
// and which can't run here. A FrameLayout holding the render SurfaceView (mGlView), with the
// lifecycle calls the app makes; it also plays Unity's scripts' side of the bridge: once created it
// registers its ProtocolDelegate and sends Initialize/onBridgeReady and Initialize/onInitialize
// through NativeProtocolProxy.callNativeHandler, by reflection as Unity's JNI does. sendToNative
// sends any bridge JSON; every message native sends to Unity is printed and kept in RECEIVED.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityStandIn";
    public static Activity currentActivity;
    /** Every message native sent to Unity, in order. */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();
    private static boolean bridgeSet;

    private final SurfaceView mGlView;
    private final m mState = new m();
    private final IUnityPlayerLifecycleEvents mLifecycle;

    public UnityPlayer(Context context) {
        this(context, null);
    }

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        mLifecycle = lifecycleEvents;
        mGlView = new SurfaceView(context);
        addView(mGlView);
        if (context instanceof Activity) currentActivity = (Activity) context;
        // Unity's scripts start after the player is up: register, then report bridge ready and initialized.
        new Handler(Looper.getMainLooper()).post(() -> {
            sendToNative("{\"moduleName\":\"Initialize\",\"interfaceName\":\"onBridgeReady\","
                    + "\"data\":{\"unityVersion\":1,\"hotfixVersion\":0,\"hotfixEnv\":0}}");
            sendToNative("{\"moduleName\":\"Initialize\",\"interfaceName\":\"onInitialize\",\"data\":{}}");
        });
    }

    /** Registers Unity's receiver with UnityProtocolDelegate.setDelegate (private, as Unity calls it). */
    public static synchronized void attachBridge() {
        if (bridgeSet) return;
        try {
            Class<?> delegateClass = Class.forName("com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate");
            Class<?> protocol = Class.forName("com.lannelix.unity.bridge.protocol.delegate.ProtocolDelegate");
            Object receiver = java.lang.reflect.Proxy.newProxyInstance(protocol.getClassLoader(), new Class[]{protocol},
                    (proxy, method, args) -> {
                        if (method.getName().equals("callUnityHandler")) {
                            Log.i(TAG, "native-->unity " + args[0]);
                            RECEIVED.add((String) args[0]);
                            return null;
                        }
                        return method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : method.getName().equals("equals") ? proxy == args[0] : TAG;
                    });
            Method set = delegateClass.getDeclaredMethod("setDelegate", protocol);
            set.setAccessible(true);
            set.invoke(delegateClass.getMethod("getInstance").invoke(null), receiver);
            bridgeSet = true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends one bridge JSON message to native through NativeProtocolProxy.callNativeHandler. */
    public static void sendToNative(String json) {
        attachBridge();
        try {
            Class<?> proxyClass = Class.forName("com.lannelix.unity.bridge.protocol.NativeProtocolProxy");
            Method call = proxyClass.getDeclaredMethod("callNativeHandler", String.class);
            call.setAccessible(true);
            Log.i(TAG, "unity-->native " + json);
            call.invoke(proxyClass.getMethod("getInstance").invoke(null), json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only sets the flag here; Unity's player pauses the engine and its rendering.
     */
    public void pause() {
        mState.paused = true;
    }

    public void resume() {
        mState.paused = false;
    }

    /**
     * Marks the player paused and calls the listener; Unity's player also shuts the engine down.
     */
    public void quit() {
        mState.paused = true;
        if (mLifecycle != null) mLifecycle.onUnityPlayerQuitted();
    }

    public void destroy() {
        quit();
    }

    /**
     * Marks the player paused and calls the listener; Unity's player unloads the engine here.
     */
    public void unload() {
        mState.paused = true;
        if (mLifecycle != null) mLifecycle.onUnityPlayerUnloaded();
    }

    /**
     * This and the next two methods only log; Unity's player passes configuration changes, new
     * intents and low memory on to the engine.
     */
    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void newIntent(Intent intent) {
        Log.i(TAG, "newIntent " + intent);
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    /**
     * Only logs; Unity's player passes focus changes on to the engine.
     */
    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return false; // no engine input system here to consume it
    }

    /** Whether the host window is translucent (BaseUnityPlayer reads it through reflection). */
    private boolean IsWindowTranslucent() {
        android.content.res.TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }
}
