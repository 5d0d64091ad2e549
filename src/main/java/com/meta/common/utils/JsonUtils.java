/*
 * Reads typed values out of JSON text or a JSONObject and falls back to a caller default instead
 * of throwing. Each public getter boxes its default and delegates to getFromJsonString. That
 * method parses the text and passes the object to getFromJsonObject, where the type tag picks the
 * org.json getter. Parse errors, missing keys and type mismatches are printed and give the
 * default. formatJson pretty-prints an object or an array, chosen by the first non-whitespace
 * character.
 */
package com.meta.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc  : Json解析工具类
 * </pre>
 */
public class JsonUtils {

    /**
     * Type tags that select the getter in getFromJsonObject; a tag outside 0 to 6 matches no
     * branch and returns the default.
     */
    private static final byte TYPE_BOOLEAN    = 0;
    private static final byte TYPE_INT        = 1;
    private static final byte TYPE_LONG       = 2;
    private static final byte TYPE_DOUBLE     = 3;
    private static final byte TYPE_STRING     = 4;
    private static final byte TYPE_JSON_OBJECT= 5;
    private static final byte TYPE_JSON_ARRAY = 6;

    // 私有构造方法
    private JsonUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @SuppressWarnings("unchecked")
    private static<T> T getFromJsonString(String jsonString, String key, T defaultValue, byte type) {
        // Null or empty text or key returns the default without parsing.
        if (jsonString == null || jsonString.length() == 0 || key == null || key.length() == 0) {
            return defaultValue;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The whole string is parsed again on every call, so reading several keys from one
            // text is cheaper through the FromObject variants with a single parsed JSONObject.
            return getFromJsonObject(jsonObject, key, defaultValue, type);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    @SuppressWarnings("unchecked")
    private static<T> T getFromJsonObject(JSONObject jsonObject, String key, T defaultValue, byte type) {
        if (jsonObject == null || key == null || key.length() == 0) {
            return defaultValue;
        }

        // The org.json getters coerce where they can: getInt on 3.7 gives 3, and on the string
        // "12" gives 12. A missing key or a value that cannot be coerced throws JSONException,
        // which is caught below.
        try {
            if (type == TYPE_BOOLEAN) {
                return (T) Boolean.valueOf(jsonObject.getBoolean(key));
            }
            else if (type == TYPE_INT) {
                return (T) Integer.valueOf(jsonObject.getInt(key));
            }
            else if (type == TYPE_LONG) {
                return (T) Long.valueOf(jsonObject.getLong(key));
            }
            else if (type == TYPE_DOUBLE) {
                return (T) Double.valueOf(jsonObject.getDouble(key));
            }
            else if (type == TYPE_STRING) {
                // getString also turns non-string values into text, so 5 becomes "5".
                return (T) jsonObject.getString(key);
            }
            else if (type == TYPE_JSON_OBJECT) {
                return (T) jsonObject.getJSONObject(key);
            }
            else if (type == TYPE_JSON_ARRAY) {
                return (T) jsonObject.getJSONArray(key);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Also reached by an unknown type tag.
        return defaultValue;
    }

    // 格式化json
    public static String formatJson(String jsonData) {
        return formatJsonWithIndent(jsonData, 4);
    }

    // 格式化json
    public static String formatJsonWithIndent(String jsonData, int indentSpaces) {
        // A null jsonData throws NullPointerException, which the JSONException handler does not
        // catch. A parse failure, all-whitespace input, or a first non-whitespace character other
        // than { or [ returns the input unchanged.
        String resultString = jsonData;
        try {
            int length = jsonData.length();
            // Only the first non-whitespace character decides and every branch breaks. For
            // example, "  {\"a\":1}" is parsed as an object and written out again with
            // indentSpaces spaces per level.
            for(int i = 0; i < length; ++i) {
                char curChar = jsonData.charAt(i);
                if (curChar == '{') {
                    JSONObject object = new JSONObject(jsonData);
                    resultString = object.toString(indentSpaces);
                    break;
                }
                else if (curChar == '[') {
                    JSONArray array = new JSONArray(jsonData);
                    resultString = array.toString(indentSpaces);
                    break;
                }
                else if (!Character.isWhitespace(curChar)) {
                    resultString = jsonData;
                    break;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return resultString;
    }

    // 解析JsonString获取boolean
    public static boolean getBoolean(String jsonString, String key) {
        return getBooleanWithDefault(jsonString, key, false);
    }

    public static boolean getBooleanWithDefault(String jsonString, String key, boolean defaultValue) {
        // Unboxing cannot hit null, because every path returns either the parsed value or the
        // boxed default.
        return getFromJsonString(jsonString, key, Boolean.valueOf(defaultValue), TYPE_BOOLEAN).booleanValue();
    }

    public static boolean getBooleanFromObject(JSONObject jsonObject, String key) {
        return getBooleanFromObjectWithDefault(jsonObject, key, false);
    }

    public static boolean getBooleanFromObjectWithDefault(JSONObject jsonObject, String key, boolean defaultValue) {
        return getFromJsonObject(jsonObject, key, Boolean.valueOf(defaultValue), TYPE_BOOLEAN).booleanValue();
    }

    // 解析JsonString获取double
    public static double getDouble(String jsonString, String key) {
        // -1.0 is the missing-value result, so a stored -1.0 looks the same as a missing key; the
        // WithDefault form lets the caller choose another fallback.
        return getDoubleWithDefault(jsonString, key, -1.0);
    }

    public static double getDoubleWithDefault(String jsonString, String key, double defaultValue) {
        return getFromJsonString(jsonString, key, Double.valueOf(defaultValue), TYPE_DOUBLE).doubleValue();
    }

    public static double getDoubleFromObject(JSONObject jsonObject, String key) {
        return getDoubleFromObjectWithDefault(jsonObject, key, -1.0);
    }

    public static double getDoubleFromObjectWithDefault(JSONObject jsonObject, String key, double defaultValue) {
        return getFromJsonObject(jsonObject, key, Double.valueOf(defaultValue), TYPE_DOUBLE).doubleValue();
    }

    // 解析JsonString获取int
    public static int getInt(String jsonString, String key) {
        // getInt("{\"n\":5}", "n") gives 5, while a missing "n" or unparsable text gives -1.
        return getIntWithDefault(jsonString, key, -1);
    }

    public static int getIntWithDefault(String jsonString, String key, int defaultValue) {
        return getFromJsonString(jsonString, key, Integer.valueOf(defaultValue), TYPE_INT).intValue();
    }

    public static int getIntFromObject(JSONObject jsonObject, String key) {
        return getIntFromObjectWithDefault(jsonObject, key, -1);
    }

    public static int getIntFromObjectWithDefault(JSONObject jsonObject, String key, int defaultValue) {
        return getFromJsonObject(jsonObject, key, Integer.valueOf(defaultValue), TYPE_INT).intValue();
    }

    // 解析JsonString获取JSONArray
    public static JSONArray getJsonArray(String jsonString, String key, JSONArray defaultValue) {
        // The default may be null, in which case a missing or non-array value yields null.
        return getFromJsonString(jsonString, key, defaultValue, TYPE_JSON_ARRAY);
    }

    public static JSONArray getJsonArrayFromObject(JSONObject jsonObject, String key, JSONArray defaultValue) {
        return getFromJsonObject(jsonObject, key, defaultValue, TYPE_JSON_ARRAY);
    }

    // 解析JsonString获取JSONObject
    public static JSONObject getJsonObject(String jsonString, String key, JSONObject defaultValue) {
        return getFromJsonString(jsonString, key, defaultValue, TYPE_JSON_OBJECT);
    }

    public static JSONObject getJsonObjectFromObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        return getFromJsonObject(jsonObject, key, defaultValue, TYPE_JSON_OBJECT);
    }

    // 解析JsonString获取Long
    public static long getLong(String jsonString, String key) {
        // As with int and double, -1 means missing unless a different default is passed.
        return getLongWithDefault(jsonString, key, -1L);
    }

    public static long getLongWithDefault(String jsonString, String key, long defaultValue) {
        return getFromJsonString(jsonString, key, Long.valueOf(defaultValue), TYPE_LONG).longValue();
    }

    public static long getLongFromObject(JSONObject jsonObject, String key) {
        return getLongFromObjectWithDefault(jsonObject, key, -1L);
    }

    public static long getLongFromObjectWithDefault(JSONObject jsonObject, String key, long defaultValue) {
        return getFromJsonObject(jsonObject, key, Long.valueOf(defaultValue), TYPE_LONG).longValue();
    }

    // 解析JsonString获取String
    public static String getString(String jsonString, String key) {
        // A missing key gives the empty string here, not null.
        return getStringWithDefault(jsonString, key, "");
    }

    public static String getStringWithDefault(String jsonString, String key, String defaultValue) {
        return getFromJsonString(jsonString, key, defaultValue, TYPE_STRING);
    }

    public static String getStringFromObject(JSONObject jsonObject, String key) {
        return getStringFromObjectWithDefault(jsonObject, key, "");
    }

    public static String getStringFromObjectWithDefault(JSONObject jsonObject, String key, String defaultValue) {
        return getFromJsonObject(jsonObject, key, defaultValue, TYPE_STRING);
    }
}
