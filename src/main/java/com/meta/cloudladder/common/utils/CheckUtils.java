/*
 * Static input checks used before an event is recorded: whether a string is empty, whether an
 * event name has the allowed syntax, and whether a key clashes with the reserved payload keys.
 * None of the checks keeps state.
 */
package com.meta.cloudladder.common.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Argument checks of the uploader. */
public class CheckUtils {
    /** Top-level payload keys (CombDataFactory) that event params may not overwrite. */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("data_ver", "appv", "event_name", "page",
            "event_source", "trace_type", "record_time", "cli_time", "mkt_region", "pkg_id", "c", "sc", "hotv", "uid",
            "pkg", "sdkv", "device", "data"));

    public static boolean isEmpty(String s) {
        // The literal text "null" in any case and whitespace-only strings count as empty, so "  "
        // and "NULL" both give true.
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s);
    }

    /** An event type is a non-empty name of letters, digits, '_' or '-'. */
    public static boolean isValid(String eventType) {
        // matches requires the whole string to fit, so "click_1" passes while "click 1" fails on
        // the space.
        return !isEmpty(eventType) && eventType.matches("[A-Za-z0-9_\\-]+");
    }

    public static boolean isReservedKey(String key) {
        // Null or empty keys are reported as reserved, so callers reject them the same way as
        // reserved names.
        return TextUtils.isEmpty(key) || RESERVED.contains(key);
    }
}
