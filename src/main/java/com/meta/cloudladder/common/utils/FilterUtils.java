/*
 * One static cleaner applied to strings before they go into a payload.
 */
package com.meta.cloudladder.common.utils;

/** Makes a value safe for the payload: null to "", control characters dropped, trimmed. */
public class FilterUtils {
    public static String filter(String s) {
        return s == null ? "" : s.replaceAll("\\p{Cntrl}", "").trim();
    }
}
