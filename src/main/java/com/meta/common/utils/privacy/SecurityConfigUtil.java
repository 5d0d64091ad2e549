package com.meta.common.utils.privacy;

import com.blankj.utilcode.util.Utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * App settings by key path (e.g. "meta_app/agc_debug/dev/app_api_url"), read from the asset
 * security_config.properties. A JVM system property of the same key wins over the asset value
 * (tests and the start command point the API host at the local server this way).
 */
public class SecurityConfigUtil {
    private static final String ASSET = "security_config.properties";
    private static Properties config;

    private static synchronized Properties load() {
        if (config == null) {
            Properties p = new Properties();
            try (InputStream in = Utils.getApp().getAssets().open(ASSET)) {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
            config = p;
        }
        return config;
    }

    /** The setting at keyPath, or "" when there is none. */
    public static String getConfig(String keyPath) {
        String value = System.getProperty(keyPath);
        return value != null ? value : load().getProperty(keyPath, "");
    }

    public static String getConfigValue(String keyPath) {
        return getConfig(keyPath);
    }
}
