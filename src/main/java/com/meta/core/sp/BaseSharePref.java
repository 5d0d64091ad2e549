/*
 * Subclasses choose the file; this base holds the SharedPreferences it returns, wraps reads with
 * defaults and wraps single-key writes.
 */
package com.meta.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed access to the SharedPreferences file a subclass opens in createSharedPreferences. */
public abstract class BaseSharePref {
    private final SharedPreferences sp;

    protected BaseSharePref(Context context) {
        // Runs inside the base constructor, before subclass field initialisers, so
        // createSharedPreferences must not rely on subclass instance fields.
        sp = createSharedPreferences(context);
    }

    public abstract SharedPreferences createSharedPreferences(Context context);

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void removeKeys(String[] keys) {
        // Uses one editor and one apply for all keys; an empty array commits no change.
        SharedPreferences.Editor e = sp.edit();
        for (String k : keys) {
            e.remove(k);
        }
        e.apply();
    }
}
