/*
 * Queries screen and status bar sizes, and switches an Activity window between full-screen,
 * immersive and status-bar colour modes across API levels. The methods that take a Context change
 * nothing unless it is an Activity. setImmersiveMode stores the decor view's previous system-UI
 * flags in a static field that restoreSystemUi writes back, so the two must be called in that
 * order. The status-bar height cache is also static and shared by all callers. The colour methods
 * branch at API 21 and 23: below 21 they return at once, and from 23 they set the colour and
 * toggle the light-status-bar bit.
 */
package com.meta.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 * 用于沉浸式状态栏等兼容开发
 */
@SuppressWarnings("ALL")
public class StatusBarUtil {
    /**
     * Holds the raw pixel value last read from the system resource, or 25dp when the resource is
     * absent. Any value below 25dp, including the initial -1, makes getStatusBarHeight read the
     * resource again.
     */
    static int cachedStatusBarHeight = -1; //缓存的状态栏高度,-1表示尚未获取
    /**
     * Written only by setImmersiveMode and read by restoreSystemUi. It starts at 0, so restoring
     * before any immersive call clears all system-UI flags. A later setImmersiveMode, even on
     * another Activity, overwrites it.
     */
    private static int savedSystemUiVisibility; //进入沉浸模式前的系统UI可见性

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        // From API 17, getRealSize gives the full physical display height including system bars.
        // Older devices use getSize, which leaves out decor such as the navigation bar. Without a
        // WindowManager, the resource display metrics are used instead.
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // Same approach as getScreenHeight, but reads the x axis.
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    /**
     * 该方法能获取一个不变的状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // The cache is trusted only once it holds at least 25dp. A smaller value, such as the
        // initial -1 or a tiny system dimension, forces another lookup of the framework dimen
        // status_bar_height.
        if (cachedStatusBarHeight == -1 || cachedStatusBarHeight < SizeUtils.dp2px(25f)) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId != 0) {
                cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                // The 30 is compared with raw pixels, not dp. For example, a resource value of
                // 24px returns 25dp converted to pixels but leaves 24 in the cache, so the next
                // call repeats the lookup.
                if (cachedStatusBarHeight < 30) {
                    return SizeUtils.dp2px(25f);
                }
            } else {
                // The cached 25dp passes the check above, so later calls return it without another
                // lookup.
                cachedStatusBarHeight = SizeUtils.dp2px(25f); //一般是25dp
            }
        }
        return cachedStatusBarHeight;
    }

    /**
     * 设置全屏Activity状态.
     *
     * @param context activity
     */
    @SuppressLint("RestrictedApi")
    public static void setFullScreen(Context context) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            // FLAG_FULLSCREEN hides the status bar at the window level. exitFullScreen clears the
            // same flag and isNotFullScreen tests it.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 进入沉浸式全屏,并记录之前的系统UI状态.
     *
     * @param context activity
     */
    @SuppressLint("NewApi")
    public static void setImmersiveMode(Context context) {
        // The LAYOUT_ flags let content draw under the bars, while HIDE_NAVIGATION and FULLSCREEN
        // hide them. From API 19, IMMERSIVE_STICKY keeps the bars hidden after a swipe reveals
        // them briefly.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            // The previous flags are read before being replaced so restoreSystemUi can put them
            // back. For a non-Activity context nothing is saved or changed.
            savedSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 判断当前Activity是否为非全屏
     */
    public static boolean isNotFullScreen(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        // Masking isolates the one flag: the result is true unless FLAG_FULLSCREEN is set,
        // whatever other window flags are present.
        return (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity    目标activity
     * @param color       颜色值
     * @param lightStatus 是否为亮色状态栏
     */
    public static void setStatusBarColor(Activity activity, int color, boolean lightStatus) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //4.4及以下,直接返回
            return;
        }
        //5.0及以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the
            // window draw the status bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else { // 6.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Setting LAYOUT_STABLE alone replaces every earlier system-UI flag, including those
            // set by setImmersiveMode or setStatusBarLightMode. The light bit is then read back
            // and toggled from this fresh value.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
            int vis = window.getDecorView().getSystemUiVisibility();
            if (lightStatus) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, available from API 23, draws dark status icons
                // for light backgrounds. Clearing it gives light icons.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }

    /**
     * 设置透明系统bar
     *
     * @param activity    目标activity
     * @param color       颜色值
     * @param lightStatus 是否为亮色状态栏
     */
    public static void setTransparentStatusBar(Activity activity, int color, boolean lightStatus) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //4.4及以下,直接返回
            return;
        }
        //5.0及以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Light status icons need API 23, so below that the requested colour and light flag
            // are ignored. Instead, black passed through ResUtils.adjustAlpha with 0.5f is used.
            window.setStatusBarColor(ResUtils.adjustAlpha(Color.BLACK, 0.5f));
        } else { // 6.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            // Unlike setStatusBarColor, the existing system-UI flags are kept and only the light
            // bit changes.
            int vis = window.getDecorView().getSystemUiVisibility();
            if (lightStatus) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }

    /**
     * 退出全屏
     *
     * @param context activity
     */
    @SuppressLint("RestrictedApi")
    public static void exitFullScreen(Context context) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            // Only the window flag is cleared. Flags set by setImmersiveMode remain until
            // restoreSystemUi runs.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 恢复系统状态栏,导航栏
     *
     * @param context activity
     */
    @SuppressLint("NewApi")
    public static void restoreSystemUi(Context context) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            // Writes back the value captured by the last setImmersiveMode call, whichever Activity
            // it came from.
            window.getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
        }
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param activity    目标activity
     * @param lightStatus 是否为亮色状态栏
     */
    public static void setStatusBarLightMode(Activity activity, boolean lightStatus) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //4.4及以下,直接返回
            return;
        }
        //5.0及以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Below API 23 the light flag cannot be applied, so this falls back to the same
            // half-alpha black as setTransparentStatusBar.
            window.setStatusBarColor(ResUtils.adjustAlpha(Color.BLACK, 0.5f));
        } else { // 6.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the now transparent
            // status bar. Like setStatusBarColor, this replaces any earlier flags before the light
            // bit is toggled.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);

            int vis = window.getDecorView().getSystemUiVisibility();
            if (lightStatus) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }
}
