/*
 * Reads the screen density in dots per inch from the context's resources, for example 480 on an
 * xxhdpi display.
 */
package com.lannelix.unity.bridge.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenDensityUtil {

    public static int getDensityDpi(Context context) {
        DisplayMetrics displayMetrics =context.getResources().getDisplayMetrics();
        return displayMetrics.densityDpi;
    }
}
