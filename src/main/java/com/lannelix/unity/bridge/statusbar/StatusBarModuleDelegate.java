/*
 * Shows or hides the system status and navigation bars for the current Unity activity when Unity
 * sends setStatusBarStatus. onReceiverUnityMessage passes that call to applyStatus, which reads
 * the status flag and calls hideStatusBar or showStatusBar. Each of those first checks the
 * activity's full-screen state through StatusBarUtil, so a request for the state already in place
 * does nothing. It then changes the window and finally sets or clears system UI flags on the Unity
 * player view held by NativeUnityFramework. One instance is created lazily and shared.
 */
package com.lannelix.unity.bridge.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.meta.core.utils.StatusBarUtil;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.framework.NativeUnityFramework;
import com.unity3d.player.UnityPlayer;

public class StatusBarModuleDelegate extends BaseModuleDelegate {

    private static StatusBarModuleDelegate sInstance;

    private StatusBarModuleDelegate() {
    }

    /**
     * Creates the instance on first use; the second null check inside the class lock keeps two
     * threads that both passed the first check from building two instances.
     */
    public static StatusBarModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (StatusBarModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new StatusBarModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    public void hideStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        // Acts only while the activity is not yet full screen, so a second hide request is
        // skipped.
        if (currentActivity != null && StatusBarUtil.isNotFullScreen(currentActivity)) {
            StatusBarUtil.setFullScreen(UnityPlayer.currentActivity);
            StatusBarUtil.setImmersiveMode(UnityPlayer.currentActivity);
            // Also sets the hiding flags on the player view itself, after the window has been
            // switched.
            applyHiddenUiFlags();
        }
    }

    public void applyHiddenUiFlags() {
        if (NativeUnityFramework.getInstance().getUnityPlayer() == null) {
            return;
        }
        int options;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, so older devices get the same flags
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            options =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        NativeUnityFramework.getInstance().getUnityPlayer().setSystemUiVisibility(options);
    }

    public void showStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        // Mirrors hideStatusBar: acts only while the activity is full screen.
        if (currentActivity != null && !StatusBarUtil.isNotFullScreen(currentActivity)) {
            StatusBarUtil.exitFullScreen(UnityPlayer.currentActivity);
            StatusBarUtil.restoreSystemUi(UnityPlayer.currentActivity);
            restoreSystemUiVisibility();
        }
    }

    private void restoreSystemUiVisibility() {
        if (NativeUnityFramework.getInstance().getUnityPlayer() == null) {
            return;
        }
        // Zero clears every flag that applyHiddenUiFlags set.
        NativeUnityFramework.getInstance().getUnityPlayer().setSystemUiVisibility(0);
    }

    private void applyStatus(JSONObject json) {
        if (json.containsKey("status")) {
            // Any non-zero value means show, so {"status":0} hides the bars and {"status":1} shows
            // them; a message without the key is ignored.
            boolean status = json.getInteger("status") != 0;
            if (!status) {
                hideStatusBar();
            } else {
                showStatusBar();
            }
        }
    }

    @Override
    public void onReceiverUnityMessage(String functionName, JSONObject json) {
        if (Function.InterfaceName.SET_STATUS_BAR_STATUS.equals(functionName)) {
            applyStatus(json);
        }
    }

    @Override
    public String getModuleName() {
        return "StatusBar";
    }
}
