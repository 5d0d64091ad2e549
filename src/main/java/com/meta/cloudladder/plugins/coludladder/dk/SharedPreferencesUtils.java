/*
 * Wraps one Android SharedPreferences file behind a lazily created singleton shared by the whole
 * process, for reading and writing strings. Callers get the instance and call openPreferences to
 * bind a named file. If the name is null or empty, it falls back to Config.DBConfig.SP_NAME. Only
 * after that may they use getString and putString, because both dereference the bound preferences,
 * which start as null.
 */
package com.meta.cloudladder.plugins.coludladder.dk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meta.cloudladder.plugins.coludladder.config.Config;
import com.meta.cloudladder.plugins.coludladder.log.Log;

/**
 * SharedPreferences存储工具类
 */
@Deprecated
@SuppressWarnings("ALL")
public class SharedPreferencesUtils {
    private static SharedPreferencesUtils instance;
    private SharedPreferences preferences = null;

    private SharedPreferencesUtils() {
    }

    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
        return instance;
    }

    /**
     * Ignores both arguments and neither opens nor switches a file, so openPreferences must still
     * be called before reading or writing.
     */
    public static SharedPreferencesUtils getInstance(Context context, String
            sp_name) {
        return getInstance();
    }

    /**
     * 初始化
     */
    public void openPreferences(Context context, String sp_name) {
        if (sp_name == null || "".equals(sp_name)) {
            sp_name = Config.DBConfig.SP_NAME;
            Log.info(Log.tag, "CREATE SP_NAME : " + sp_name);
        }
        // Calling this again rebinds the single shared instance to another file for every caller;
        // MODE_PRIVATE limits the file to this app.
        this.preferences = context.getSharedPreferences(sp_name, Context
                .MODE_PRIVATE);
    }

    public String getString(String tag) {
        if (TextUtils.isEmpty(tag)) {
            Log.error(Log.tag, "if you want to read sharedpreferences,tag must not be" +
                    " " +
                    "   empty...");
            return null;
        }
        // Returns an empty string, not null, for a key that was never written; null comes back
        // only for an empty tag.
        return this.preferences.getString(tag, "");
    }

    public void putString(String tag, String value) {
        SharedPreferences.Editor editor = this.preferences.edit(); // 获取编辑器
        editor.putString(tag, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getString already sees the value.
        editor.apply();
    }


}
