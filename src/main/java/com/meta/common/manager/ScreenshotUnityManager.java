/*
 * Captures a bitmap of the current activity's window and keeps it on a shared instance, where
 * getBitmap can read it later. It also posts orientation and hide-image events over LiveEventBus.
 * captureScreenshot always invokes the callback, on the calling thread, whether or not a new image
 * was taken.
 */
package com.meta.common.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.common.base.BaseScreenUnityFragment;
import com.meta.common.constants.UnityScreenshotConfig;
import com.meta.common.utils.FragmentHelper;
import com.meta.core.base.BaseDataBindingFragment;
import com.lannelix.unity.framework.OrientationEvent;

public class ScreenshotUnityManager {
    private static ScreenshotUnityManager sInstance;

    /**
     * A failed or skipped capture does not clear this, so getBitmap may return an earlier
     * screenshot or null.
     */
    private Bitmap bitmap;

    private ScreenshotUnityManager() {

    }

    public static ScreenshotUnityManager getInstance() {
        if (sInstance == null) {
            synchronized (ScreenshotUnityManager.class) {
                if (sInstance == null) {
                    sInstance = new ScreenshotUnityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Unlike getInstance, this never creates the instance, so it returns null before the first
     * getInstance call.
     */
    public static ScreenshotUnityManager peekInstance() {
        return sInstance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void captureScreenshot(OnScreenshotCallback callback) {
        int i = Build.VERSION.SDK_INT;
        // Captures only on API 24+, only for an AppCompatActivity whose last fragment exists, is
        // not a BaseScreenUnityFragment, is visible, and whose window is present.
        if ((i >= 24)) {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if ((activity instanceof AppCompatActivity)) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                BaseDataBindingFragment baseDataBindingFragment = FragmentHelper.findLastFragment(appCompatActivity.getSupportFragmentManager());
                if ((baseDataBindingFragment != null) && (!(baseDataBindingFragment instanceof BaseScreenUnityFragment)) && (baseDataBindingFragment.isFragmentVisible()) && (activity.getWindow() != null)) {
                    View decorView = activity.getWindow().getDecorView();
                    if (decorView != null) {
                        try {
                            Bitmap screenshot = ImageUtils.view2Bitmap(decorView);
                            // A null result keeps the previous bitmap.
                            if (screenshot != null) {
                                setBitmap(screenshot);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (callback != null) {
            callback.onResult();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void postOrientation(int i) {
        OrientationEvent orientationEvent = new OrientationEvent();
        orientationEvent.setOrientation(i);
        // The orientation event is posted first, followed by a hide-image config built with both
        // flags set.
        LiveEventBus.get("orientation", OrientationEvent.class).post(orientationEvent);
        LiveEventBus.get("hideImg", UnityScreenshotConfig.class).post(new UnityScreenshotConfig(true, true));
    }

    /**
     * onResult is called once per captureScreenshot call, after the bitmap field has been updated
     * or left as it was.
     */
    public interface OnScreenshotCallback {
        /**
         * 通知结果
         */
        void onResult();
    }

}
