/*
 * Keeps the screen orientation that Unity should run in and applies it to the current Unity
 * activity. Requests arrive either from Unity as a changeDeviceDirection message routed through
 * onReceiverUnityMessage, or from native code through lockLandscape and lockPortrait. Each path
 * first stores the target in the shared orientation field. It then posts an apply step to the
 * Unity player view, but only when the activity's requested orientation differs.
 * requestDeviceDirection sends the reverse request to Unity.
 */
package com.lannelix.unity.bridge.direction;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.framework.NativeUnityFramework;
import com.unity3d.player.UnityPlayer;

public class DirectionModuleDelegate extends BaseModuleDelegate {
    private DirectionModuleDelegate() {
    }

    /**
     * Runs later from the Unity player view's queue and reads the orientation field at that
     * moment, so a change made before it runs is what gets applied.
     */
    private void applyDirectionOrientation() {
        UnityPlayer.currentActivity.setRequestedOrientation(this.orientation);
    }

    private void applyLandscapeOrientation() {
        UnityPlayer.currentActivity.setRequestedOrientation(this.orientation);
    }

    private void applyPortraitOrientation() {
        UnityPlayer.currentActivity.setRequestedOrientation(this.orientation);
    }

    /**
     * A message without a direction key changes nothing.
     */
    private void handleDirectionChange(JSONObject data) {
        if (data.containsKey("direction")) {
            int direction = data.getInteger("direction");

            // Only direction 0 (PORTRAIT) selects portrait; any other value, such as 1 or 7,
            // selects sensor landscape, letting the sensor choose either landscape side.
            if (direction == NativeDirectionProxyListener.Direction.PORTRAIT) {
                this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                this.orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }

            FrameLayout unityPlayer = NativeUnityFramework.getInstance().getUnityPlayer();

            // With no Unity player view or no current activity, nothing is applied, though the
            // stored orientation has already changed.
            if (unityPlayer != null) {
                Activity activity = UnityPlayer.currentActivity;

                if (activity != null && activity.getRequestedOrientation() != this.orientation) {
                    // View.post queues the change on the UI thread instead of calling the activity
                    // directly.
                    unityPlayer.post(() -> this.applyDirectionOrientation());
                }
            }
        }
    }

    private static DirectionModuleDelegate sInstance;

    public static DirectionModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (DirectionModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new DirectionModuleDelegate();
                }
            }
        }

        return sInstance;
    }

    /**
     * Starts as portrait; getOrientation returns this stored target, which the activity may not
     * show yet.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Only stores the value; the activity is not touched.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void lockLandscape() {
        this.orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

        FrameLayout unityPlayer = NativeUnityFramework.getInstance().getUnityPlayer();

        if (unityPlayer != null) {
            Activity activity = UnityPlayer.currentActivity;

            if (activity != null && activity.getRequestedOrientation() != this.orientation) {
                unityPlayer.post(() -> this.applyLandscapeOrientation());
            }
        }
    }

    public void lockPortrait() {
        this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        FrameLayout unityPlayer = NativeUnityFramework.getInstance().getUnityPlayer();

        if (unityPlayer != null) {
            Activity activity = UnityPlayer.currentActivity;

            if (activity != null && activity.getRequestedOrientation() != this.orientation) {
                unityPlayer.post(() -> this.applyPortraitOrientation());
            }
        }
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getModuleName() {
        return "DeviceDirection";
    }

    @Override
    public void onReceiverUnityMessage(String function, JSONObject data) {
        // Other function names are ignored.
        if (Function.InterfaceName.CHANGE_DEVICE_DIRECTION.equals(function)) {
            this.handleDirectionChange(data);
        }
    }

    public void requestDeviceDirection(JSONObject data) {
        this.doCallUnityMessage(Function.InterfaceName.REQUEST_DEVICE_DIRECTION, data);
    }
}
