/*
 * Collects stateless string helpers: emptiness and blank checks, truncation and substring by
 * length, case-insensitive prefix and suffix tests, query-string parsing, index searches, number
 * parsing with fallbacks, and display formatting of counts and file sizes. Many methods map null
 * input to a default. However, findRange, the ignore-case tests, findAllIndexes, indexOfNth and
 * matchesNonChinese call methods on their arguments directly and so need non-null values. The
 * count formatters share one scheme: values up to 9,999 stay as digits, and larger ones are mostly
 * divided by 10,000 and suffixed with W.
 */
package com.meta.core.utils;

import androidx.annotation.NonNull;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * 字符串工具.
 */
@SuppressWarnings("ALL")
public class StringUtils {

    public static final String EMPTY = "";
    /**
     * Size thresholds for formatFileSize. ONE_GB is 1,073,741,824, which still fits in an int.
     */
    private static final int ONE_MB = 1 * 1024 * 1024; //1Mb
    private static final int ONE_GB = 1024 * 1024 * 1024;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset UTF8 = UTF_8;

    /**
     * 8到20位非中文字符的匹配规则
     */
    public static String NON_CHINESE_PATTERN = "[^\\u4e00-\\u9fa5 ]{8,20}$";

    /**
     * 截取字符串,超出部分用"..."替换.
     *
     * @param text      字符串
     * @param maxLength 截取长度
     * @return "..." 替换后的字符串
     */
    public static String ellipsize(String text, int maxLength) {
        return truncateWithSuffix(text, maxLength, "...");
    }

    /**
     * 截取字符串,超出部分用 suffix 替换.
     *
     * @param text      字符串
     * @param maxLength 截取长度
     * @return suffix 替换后的字符串
     */
    public static String truncateWithSuffix(String text, int maxLength, String suffix) {
        // The suffix is added after maxLength characters, so the result can be longer than
        // maxLength: ellipsize("abcdefg", 3) gives "abc...". Null or empty text gives "".
        String result = "";
        if (isEmpty(text)) {
            return EMPTY;
        } else if (text.length() > maxLength) {
            result = text.substring(0, maxLength) + suffix;
        } else {
            result = text;
        }
        return result;
    }

    public static int[] findRange(String searchStr, String targetStr) {
        // When targetStr is absent, start is -1 and the end becomes targetStr.length() - 1. For
        // example, findRange("hello world", "world") is {6, 11}, but a miss with "xyz" is {-1, 2}.
        int start = searchStr.indexOf(targetStr);
        return new int[]{start, start + targetStr.length()};
    }

    public static boolean startsWithIgnoreCase(String ptn, String suffix) {
        // Compares the start of ptn with the whole second argument. The result is false when that
        // argument is longer than ptn.
        return ptn.regionMatches(true, 0, suffix, 0, suffix.length());
    }

    public static String removeSpaces(String text) {
        if (text != null) {
            return text.replaceAll(" ", "");
        }
        return text;
    }

    public static String substringMax(String text, int maxWidth) {
        return substringByLength(text, 0, maxWidth);
    }

    public static String substringByLength(String text, int offset, int maxWidth) {
        if (offset < 0) {
            throw new IllegalArgumentException("offset cannot be negative");
        }
        if (maxWidth < 0) {
            throw new IllegalArgumentException("maxWith cannot be negative");
        }
        if (text == null) {
            return null;
        } else if (offset > text.length()) {
            return EMPTY;
        } else if (text.length() > maxWidth) {
            // Here the end is clamped to the text length. "abcdef" with offset 2 and maxWidth 3
            // gives "cde", and with offset 4 gives "ef".
            int end = offset + maxWidth;
            return text.substring(offset, end > text.length() ? text.length() : end);
        } else {
            // When the whole text fits in maxWidth, everything from offset onward is returned, so
            // "abc" with offset 1 gives "bc". An offset equal to the length gives "".
            return text.substring(offset);
        }
    }

    public static boolean endsWithIgnoreCase(String ptn, String suffix) {
        // A suffix longer than ptn makes the offset negative, and regionMatches then returns
        // false.
        int offset = ptn.length() - suffix.length();
        return ptn.regionMatches(true, offset, suffix, 0, suffix.length());
    }

    /**
     * 安全为null判断字符串是否相等
     */
    public static boolean equalsNullSafe(String s1, String s2) {
        // Two nulls are equal; one null and one non-null are not.
        return s1 != null ? s1.equals(s2) : s2 != null ? s2.equals(s1) : true;
    }

    /**
     * 取得URL query 参数.
     */
    @NonNull
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> map = new HashMap<>();
        if (isEmpty(url)) {
            return map;
        }

        int index = url.indexOf('?');
        if (index == -1) {
            return map;
        }

        // Everything after the first '?' is parsed, and a pair is kept only if it splits into
        // exactly two parts. So "a", "a=" and "a=b=c" are dropped, while "a=b%20c" stores "b c".
        // Keys are not decoded, a value that fails to decode drops its pair, and a repeated key
        // keeps the last value.
        url = url.substring(index + 1, url.length());

        String[] array = url.split("&");
        if (ArrayUtils.isNotEmpty(array)) {
            for (String s : array) {
                String[] params = s.split("=");
                if (params.length == 2) {
                    try {
                        String key = params[0];
                        String value = URLDecoder.decode(params[1], "utf-8");
                        map.put(key, value);
                    } catch (Exception e) {

                    }
                }
            }
        }

        return map;
    }

    public static List<Integer> findAllIndexes(String str, String target) {
        List<Integer> indexes = new ArrayList<>();
        for (int index = 0; index < str.length(); index++) {
            // Each match index becomes the loop counter, and the loop's increment starts the next
            // search one character later, so overlapping matches count: "aaa" with "aa" gives [0,
            // 1]. An empty target matches at every index below the length.
            index = str.indexOf(target, index);
            if (index < 0) {
                break;
            }
            indexes.add(index);
        }
        return indexes;
    }

    public static String formatCount(long count) {
        return formatCountOrDefault(count, EMPTY);
    }

    public static String formatCountOrDefault(long count, String defaultValue) {
        // Zero and negative counts give the default, and 9,999 stays as digits. 12,345 becomes
        // 1.2345, which is passed to NumberUtils.formatDecimal with 1 and followed by "W". A
        // million or more is capped at "99.9W+".
        if (count <= 0) {
            return defaultValue;
        } else if (count < 10_000) {
            return count + "";
        } else if (count < 1_000_000) {
            return NumberUtils.formatDecimal(count / 10_000f, 1) + "W";
        } else {
            return "99.9W+";
        }
    }

    /**
     * 格式化文件大小显示
     */
    public static String formatFileSize(long fileSize) {
        // Units step by powers of 1024, and Locale.ENGLISH keeps a dot as the decimal separator.
        // So 1,536 gives "1.5 KB" and 5,000,000 gives "4.8 MB"; negative sizes fall through to the
        // bytes branch.
        if (fileSize >= ONE_GB) {
            double gbSize = fileSize / (1024 * 1024 * 1024.0);
            return String.format(Locale.ENGLISH, "%.2f GB", gbSize);
        }
        if (fileSize >= ONE_MB) {
            double mbSize = fileSize / (1024 * 1024.0);
            return String.format(Locale.ENGLISH, "%.1f MB", mbSize);
        }
        if (fileSize >= 1024) {
            float kbSize = fileSize / 1024f;
            return String.format(Locale.ENGLISH, "%.1f KB", kbSize);
        } else {
            return String.format(Locale.ENGLISH, "%s B", fileSize);
        }
    }

    /**
     * 格式化个数，比如最多显示几位数，后面为后缀+
     */
    public static String formatLimitedNumber(int count, int digits) {
        int digitCount = 0;
        int tempCount = count;
        // Counts decimal digits by repeated division. Zero or negative counts have 0 digits and
        // are returned as they are.
        while (tempCount > 0) {
            tempCount /= 10;
            digitCount++;
        }
        if (digitCount > digits) {
            int maxVal = 1;
            for (int i = 0; i < digits; i++) {
                maxVal *= 10;
            }
            // For count 1234 and digits 3 there are 4 digits, so maxVal becomes 1000 and "999+" is
            // returned.
            return String.valueOf(maxVal - 1) + '+';
        } else {
            return String.valueOf(count);
        }
    }

    public static boolean isBlank(CharSequence str) {
        int strLen;
        // Null, empty and all-whitespace sequences are blank, as judged by Character.isWhitespace.
        if (str != null && (strLen = str.length()) != 0) {
            for (int i = 0; i < strLen; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 字符串判空方法.
     *
     * @param str 判空字符串
     * @return 字符串是否为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isFileUrl(String url) {
        return url != null && url.startsWith("file:");
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 字符串是否不为空.
     *
     * @param str 判空字符串
     * @return 字符串是否不为空
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean allNotEmpty(CharSequence... values) {
        // With no arguments the result is true; any null or empty entry makes it false.
        for (int i = 0; i < values.length; i++) {
            if (!isNotEmpty(values[i])) {
                return false;
            }
        }
        return true;
    }

    public static int indexOfNth(String str, String value, int nth) {
        // An nth of 1 or less returns the first index. Each later pass searches from one past the
        // previous hit, so "a,b,c" with "," and nth 2 gives 3.
        int offset = str.indexOf(value);
        for (int i = 1; i < nth; i++) {
            if (offset == -1) {
                return -1;
            }
            offset = str.indexOf(value, offset + 1);
        }
        return offset;
    }

    public static boolean parseBoolean(String value, boolean defaultVal) {
        // Only "true" or "false", in any letter case, are recognised. Values such as "1", "yes" or
        // null give the default.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        } else if ("false".equalsIgnoreCase(value)) {
            return false;
        } else {
            return defaultVal;
        }
    }

    public static float parseFloat(String value, float defaultVal) {
        if (value == null) {
            return defaultVal;
        }
        try {
            // Surrounding whitespace is trimmed before parsing, and unparsable text gives the
            // default. parseInt and parseLong below follow the same rule and also fall back for
            // values outside their type's range.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException ex) {
            return defaultVal;
        }
    }

    public static int parseInt(String value, int defaultVal) {
        if (value == null) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return defaultVal;
        }
    }

    public static long parseLong(String value, long defaultVal) {
        if (value == null) {
            return defaultVal;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException ex) {
            return defaultVal;
        }
    }

    public static boolean matchesNonChinese(String name) {
        return name.matches(NON_CHINESE_PATTERN);
    }

    public static String removeWhitespace(String text) {
        if (!isBlank(text)) {
            // Removes every regex whitespace character. Null or blank input is returned unchanged,
            // so "  " stays "  ". removeSpaces, by contrast, removes only the space character.
            text = text.replaceAll("\\s", "");
        }
        return text;
    }

    public static String formatLargeCount(long count) {
        // Above 99,999,999 the count is shown in units of 100,000,000 with the 亿 suffix. From
        // 1,000,000 it is divided by 10,000, so 2,500,000 becomes 250.0 before formatDecimal and
        // "W". Smaller counts go to formatNumber, whose "99.9W+" cap is therefore never reached
        // from here.
        if (count > 99999999) {
            return NumberUtils.formatDecimal(count / 100000000.0f, 1) + "亿";
        } else if (count >= 1_000_000) {
            return NumberUtils.formatDecimal(count / 10_000f, 1) + "W";
        } else {
            return formatNumber(count);
        }
    }

    public static String formatNumber(long count) {
        // Same tiers as formatCountOrDefault, but zero and negatives show "0".
        if (count <= 0) {
            return "0";
        } else if (count < 10_000) {
            return count + "";
        } else if (count < 1_000_000) {
            return NumberUtils.formatDecimal(count / 10_000f, 1) + "W";
        } else {
            return "99.9W+";
        }
    }

    public static String nullToEmpty(String value) {
        return (null == value) ? "" : value;
    }

    public static String defaultIfNull(String value, String defaultValue) {
        return (null == value) ? defaultValue : value;
    }
}
