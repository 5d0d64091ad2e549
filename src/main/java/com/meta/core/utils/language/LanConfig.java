/*
 * Holds string key/value pairs in a process-wide singleton, filled from Java properties files in
 * the app assets or by setValue. LanguageUtil reads the "Meta_Language" key from it after loading
 * a config file.
 */
package com.meta.core.utils.language;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Language 配置
 */
public class LanConfig {

    private static LanConfig instance;
    /**
     * Repeated loads merge into this map: keys with the same name are overwritten and no key is
     * ever removed.
     */
    private Map<String, String> values = new HashMap<>();

    private LanConfig() {
    }

    public static LanConfig getInstance() {
        if (instance == null) {
            synchronized (LanConfig.class) {
                if (instance == null) {
                    instance = new LanConfig();
                }
            }
        }
        return instance;
    }


    public String getValue(String key) {
        // A null or empty key, or a key that was never loaded, yields null.
        if (TextUtils.isEmpty(key) || !values.containsKey(key)) {
            return null;
        }
        return values.get(key);
    }

    public void loadFromAssets(Context context, String configFile) {
        Properties p = new Properties();
        try {
            InputStream inputStream = context.getAssets().open(configFile);
            p.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        for (Object key : p.keySet()) {
            values.put(key.toString(), p.getProperty(key.toString()));
        }
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }


}
