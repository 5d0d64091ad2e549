/*
 * Parses the JSON text with fastjson on every call, so each lookup pays for a full parse. Text
 * that fails to parse becomes null rather than an exception.
 */
package com.meta.core.utils;

import com.alibaba.fastjson.JSONObject;

/** Values read from a JSON text, with a default when the text or key is missing or bad. */
public final class JsonUtils {
    private JsonUtils() {
    }

    private static JSONObject parse(String json) {
        try {
            return JSONObject.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static String optString(String json, String key, String def) {
        JSONObject o = parse(json);
        String v = o == null ? null : o.getString(key);
        return v == null ? def : v;
    }

    public static int getInt(String json, String key, int def) {
        try {
            // When parse returns null, getInteger throws NullPointerException, which is caught
            // below like a value that cannot convert, such as "x", so def comes back.
            Integer v = parse(json).getInteger(key);
            return v == null ? def : v;
        } catch (Exception e) {
            return def;
        }
    }

    public static long getLong(String json, String key, long def) {
        try {
            // Same path as getInt: null text, bad JSON, a missing key or an unconvertible value
            // all give def.
            Long v = parse(json).getLong(key);
            return v == null ? def : v;
        } catch (Exception e) {
            return def;
        }
    }
}
