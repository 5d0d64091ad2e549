/*
 * Null-tolerant collection checks, where null counts as empty with size 0; getSize, b and c
 * delegate to size, isEmpty and isNotEmpty, so every form gives the same answer.
 */
package com.meta.core.utils;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int getSize(Collection<?> c) {
        return size(c);
    }

    public static boolean b(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean c(Collection<?> c) {
        return isNotEmpty(c);
    }
}
