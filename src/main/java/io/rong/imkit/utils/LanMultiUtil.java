package io.rong.imkit.utils;

import com.meta.core.utils.JsonUtils;
import com.meta.core.utils.StringUtils;

/**
 * Multi-language tools
 */
public class LanMultiUtil {

    public static String DEF_KEY = "en";

    /**
     * Get the string of the corresponding language, falling back to DEF_KEY
     */
    public static String getString(String json, String key, String default_value) {
        // An empty value for key falls back to the DEF_KEY entry, then to default_value or "".
        String value = JsonUtils.optString(json, key, "");
        return StringUtils.isEmpty(value) ? JsonUtils.optString(json, DEF_KEY
                , StringUtils.isEmpty(default_value) ? "" : default_value) : value;
    }
}
