/*
 * Wraps one SharedPreferences file chosen by name and mode. getPrefs and getInstance both build a
 * new wrapper on every call, while the platform returns the same underlying preferences object for
 * the same name.
 */
package com.meta.cloudladder.common.utils;

import android.content.SharedPreferences;

/** String preferences of one named file of the app. */
public class SharePreferencesUtils {
    private final SharedPreferences prefs;

    private SharePreferencesUtils(String name, int mode) {
        prefs = Utils.getApp().getSharedPreferences(name, mode);
    }

    public static SharePreferencesUtils getPrefs(String name, int mode) {
        return new SharePreferencesUtils(name, mode);
    }

    public static SharePreferencesUtils getInstance(String name, int mode) {
        return new SharePreferencesUtils(name, mode);
    }

    public String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the in-memory value is visible to getString
        // at once.
        prefs.edit().putString(key, value).apply();
    }
}
