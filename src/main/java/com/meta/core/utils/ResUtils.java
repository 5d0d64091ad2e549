/*
 * Looks up strings, colors, drawables and dimensions. Every lookup goes through ctx(), which
 * prefers the context given to init and otherwise uses the Application held by Utils.
 */
package com.meta.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resource look-ups through the application context. */
public final class ResUtils {
    /**
     * Holds the application context rather than the caller's, so this static field does not keep
     * an Activity alive.
     */
    private static Context context;

    private ResUtils() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    private static Context ctx() {
        // Until either this init or Utils.init has run, this returns null and every lookup throws
        // NullPointerException.
        return context != null ? context : Utils.getApp();
    }

    public static String getString(int resId) {
        return ctx().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return ctx().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        // Unlike getString(resId, args), this formats with String.format's default locale.
        return String.format(getString(resId), args);
    }

    /** The string named {@code name}, or "" when there is none. */
    public static String getStringByName(String name) {
        int id = ctx().getResources().getIdentifier(name, "string", ctx().getPackageName());
        // getIdentifier returns 0 for a name with no string resource, which is why 0 maps to an
        // empty string.
        return id == 0 ? "" : ctx().getString(id);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(ctx(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(ctx(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return ctx().getResources().getDimensionPixelSize(resId);
    }

    public static int adjustAlpha(int color, float factor) {
        // Only alpha is scaled: factor 0.5 on alpha 255 gives 127.5, which rounds to 128; red,
        // green and blue keep their values.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Alias of getDimensionPixelSize.
     */
    public static int e(int resId) {
        return getDimensionPixelSize(resId);
    }

    /**
     * Alias of getString(int).
     */
    public static String j(int resId) {
        return getString(resId);
    }
}
