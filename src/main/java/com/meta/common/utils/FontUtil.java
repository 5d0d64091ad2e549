/*
 * Loads one font from the app assets on first use and keeps it in a static field. Later calls
 * return the same Typeface whatever Context they pass.
 */
package com.meta.common.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {

    static Typeface cachedTypeface;
    static String  fontPath = "fonts/IBMPlexSerif-SemiBold.otf";

    public static Typeface getTypeface(Context context) {
        if(cachedTypeface == null) {
            cachedTypeface = loadTypeface(context, fontPath);
        }
        return cachedTypeface;
    }

    /**
     * Skips the cache and loads a new Typeface on every call. createFromAsset throws a
     * RuntimeException when the asset is missing.
     */
    public static Typeface loadTypeface(Context context, String fontPath) {
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

}
