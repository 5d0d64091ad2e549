/*
 * Converts dp to pixels and measures screen and window sizes. The Context forms read that
 * context's display metrics; the no-argument forms read the system resources for the whole
 * display. Status bar height comes from the platform's dimension resource.
 */
package io.rong.imkit.picture.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;

/**
 * Screen sizes in pixels: the Context forms measure the given context's display area, the
 * no-argument forms the whole display.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Display height less the status bar. */
    public static int getAppScreenHeight() {
        return getScreenHeight() - getStatusBarHeight();
    }

    /** Height of the whole window area of the activity, status bar included. */
    public static int getScreenHeightWithStatusBar(Context context) {
        // From API 30 an activity's window bounds already include the status bar, so they are
        // returned directly.
        if (Build.VERSION.SDK_INT >= 30 && context instanceof Activity) {
            Rect bounds = ((Activity) context).getWindowManager().getCurrentWindowMetrics().getBounds();
            return bounds.height();
        }
        return getScreenHeight(context) + getStatusBarHeight();
    }

    private static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform resource is missing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
