/*
 * Wraps one private SharedPreferences file named setting_flags behind static getters and setters.
 * init must run first: every other method dereferences the static preferences field, which stays
 * null until then, so an earlier call throws NullPointerException. Getters without a default
 * return false, 0, 0 or null for a missing key. Writes use apply, which updates the in-memory copy
 * at once and saves to disk in the background.
 */
package com.meta.common.constants;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * desc: 方便管理 SettingFlags
 * 1. 不要随意定义 key
 * 2. 禁止在其他地方获取/保存  setting Flags 数据
 */
public class SettingFlags {

    private static final String PREFS_NAME = "setting_flags";

    /**
     * Shared by every method; only init assigns it.
     */
    private static SharedPreferences preferences;

    public static void init(Application app) {
        preferences = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean containsKey(String key) {
        return preferences.contains(key);
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException
     * instead of returning the default.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultV) {
        return preferences.getBoolean(key, defaultV);
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static int getIntOrDefault(String key, int defaultV) {
        return preferences.getInt(key, defaultV);
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public static long getLongOrDefault(String key, long defaultV) {
        return preferences.getLong(key, defaultV);
    }

    public static String getString(String key) {
        // Returns null, not an empty string, when the key is missing.
        return preferences.getString(key, null);
    }

    public static String getStringOrDefault(String key, String defaultV) {
        return preferences.getString(key, defaultV);
    }

    /**
     * apply returns before the disk write finishes, but a getter called right afterwards already
     * sees the new value because the in-memory map changes first.
     */
    public static void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void putString2(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * After removal, containsKey returns false and the getters fall back to their defaults.
     */
    public static void remove2(String key) {
        preferences.edit().remove(key).apply();
    }
}
