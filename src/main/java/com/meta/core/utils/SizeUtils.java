/*
 * Converts dp to px and Unity font sizes to sp using the display metrics of the init context or,
 * failing that, the Utils Application. Before either has been set, metrics() throws
 * NullPointerException.
 */
package com.meta.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp/px conversion and screen metrics. */
public final class SizeUtils {
    /** Width in px of the design canvas that Unity font points refer to. */
    private static final float UNITY_REF_WIDTH = 1080f;
    private static Context context;

    private SizeUtils() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    private static DisplayMetrics metrics() {
        return (context != null ? context : Utils.getApp()).getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Example: 10 dp at density 2.75 is 27.5, which rounds to 28 px.
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int a(float dp) {
        return dp2px(dp);
    }

    /**
     * Reads the given context's own metrics, so it works before init.
     */
    public static int dpToPx(Context c, float dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getDpi() {
        return metrics().densityDpi;
    }

    /** A Unity font size (px on the design canvas) as sp on this screen. */
    public static float pointToSp(float point) {
        DisplayMetrics m = metrics();
        // The shorter screen side scales the design canvas: on a 1080x2340 screen with
        // scaledDensity 3, 30 points give 30 * 1080 / 1080 / 3 = 10 sp.
        return point * Math.min(m.widthPixels, m.heightPixels) / UNITY_REF_WIDTH / m.scaledDensity;
    }

    public static float pointToChatSp(float point) {
        // Alias of pointToSp.
        return pointToSp(point);
    }
}
