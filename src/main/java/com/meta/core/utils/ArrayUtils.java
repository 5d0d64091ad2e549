/*
 * Null-tolerant array checks: a null array counts as empty and has length 0, so callers need no
 * separate null test.
 */
package com.meta.core.utils;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }

    public static <T> int getLength(T[] array) {
        return array == null ? 0 : array.length;
    }
}
