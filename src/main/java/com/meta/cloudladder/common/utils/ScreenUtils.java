/*
 * Screen width and height in pixels from the application's current display metrics, and the system
 * navigation bar height read from the platform's dimension resource.
 */
package com.meta.cloudladder.common.utils;

public class ScreenUtils {
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(android.content.Context context) {
        android.content.res.Resources res = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, which yields a height of 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
