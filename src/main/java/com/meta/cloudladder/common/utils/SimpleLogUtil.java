/*
 * Logcat wrappers at info, debug and error level; String.valueOf turns a null message into "null"
 * so Log never receives null.
 */
package com.meta.cloudladder.common.utils;

import android.util.Log;

public class SimpleLogUtil {
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
