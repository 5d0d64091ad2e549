/*
 * Builds request signatures and digests from parameter maps, and reads, merges and percent-encodes
 * URL query parameters. The signature and digest builders copy the map into a TreeMap, so keys are
 * joined in ascending order whatever the input order, then hash the joined text with
 * DigestUtils.digest. addQueryParams relies on parseUrlParams, stripQuery, decodeUrl and
 * encodeUrl: existing values are decoded on the way in and re-encoded on the way out.
 */
package com.meta.core.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 针对Url参数的操作工具方法
 */

public class UrlUtils {

    public static String buildSignature(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // A map without entries, or with only empty values, gives "".
        if (params != null && params.size() > 0) {
            // Entries with null or empty values are skipped and the secret is appended last. For
            // example, {b=2, a=1, c=} with secret s digests "a=1&b=2&s".
            TreeMap<String, String> treeMap = new TreeMap<>(params);
            Set<Map.Entry<String, String>> entrySet = treeMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (StringUtils.isNotEmpty(entry.getValue())) {
                    if (sb.length() != 0) {
                        sb.append("&");
                    }
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                }
            }
        }
        if (sb.length() > 0) {
            sb.append("&");
            sb.append(secret);
            return DigestUtils.digest(sb.toString());
        }
        return "";
    }

    public static String getQueryString(String url) {
        if (StringUtils.isNotEmpty(url) && url.contains("?")) {
            // Returns everything after the first '?', including any '#' fragment, or null when
            // there is no '?'.
            return url.substring(url.indexOf("?") + 1);
        }
        return null;
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        String query = getQueryString(url);
        if (StringUtils.isNotEmpty(query)) {
            for (String paramKv : query.split("&")) {
                if (StringUtils.isNotEmpty(paramKv) && paramKv.contains("=")) {
                    // String.split drops trailing empty parts, so "a=" gives one part and stores
                    // "", while "a=b=c" gives three parts and is skipped. Pieces without '=' are
                    // ignored.
                    String[] joiners = paramKv.split("=");
                    if (joiners.length == 1) {
                        params.put(joiners[0], "");
                    } else if (joiners.length == 2) {
                        params.put(joiners[0], decodeUrl(joiners[1]));
                    }
                }
            }
        }
        return params;
    }

    public static String addQueryParams(String url, Map<String, String> params) {
        Map<String, String> currents = parseUrlParams(url);
        String newUrl = stripQuery(url);
        // New params replace existing keys. Entries come back in HashMap order, so the original
        // parameter order is not kept; keys are written as they are and values are URL-encoded.
        currents.putAll(params);
        StringBuilder sb = new StringBuilder(newUrl);
        sb.append("?");
        for (Map.Entry<String, String> enrty : currents.entrySet()) {
            sb.append(enrty.getKey());
            sb.append("=");
            sb.append(encodeUrl(enrty.getValue()));
            sb.append("&");
        }
        // Removes only a trailing '&'. With no existing or new params, the URL ends in a bare '?'.
        int i = sb.lastIndexOf("&");
        if (i == sb.length() - 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 根据map按key排序构造摘要串
     */
    public static String buildMapDigest(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // With no entries the digest of the empty string is returned; null values are
        // written as "null".
        if (map != null && map.size() > 0) {
            TreeMap<String, String> ascendingTreeMap = new TreeMap<String, String>(map);
            Set<String> keys = ascendingTreeMap.keySet();
            for (String key : keys) {
                String value = ascendingTreeMap.get(key);
                // Each pair ends with a comma, so {b=2, a=1} digests "a=1,b=2,".
                sb.append(key).append("=").append(value).append(",");
            }
        }
        return DigestUtils.digest(sb.toString());
    }

    public static String stripQuery(String url) {
        // Keeps everything before the first '?'.
        return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
    }


    public static String encodeSpaces(String value) {
        if (StringUtils.isNotEmpty(value)) {
            // Every regex whitespace character, including tabs and newlines, becomes %20.
            return value.replaceAll("\\s", "%20");
        }
        return value;
    }

    public static String decodeUrl(String str) {
        String decodeStr = str;
        try {
            // Uses form decoding, so '+' turns into a space. Malformed input such as "%zz" throws,
            // and the original string is returned.
            decodeStr = URLDecoder.decode(str, "UTF-8");
        } catch (Exception ex) {

        }
        return decodeStr;
    }

    public static String encodeUrl(String str) {
        String encodeStr = str;
        try {
            // Form encoding writes spaces as '+', not %20. On failure the input is returned
            // unchanged.
            encodeStr = URLEncoder.encode(str, "UTF-8");
        } catch (Exception ex) {

        }
        return encodeStr;
    }
}
