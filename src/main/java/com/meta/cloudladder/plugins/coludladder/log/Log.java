/*
 * Static logging gate that forwards messages to SimpleLogUtil only while enabled is true. The flag
 * starts as false, so nothing is logged until setEnabled turns it on.
 */
package com.meta.cloudladder.plugins.coludladder.log;

import com.meta.cloudladder.common.utils.SimpleLogUtil;

/**
 * 日志辅助类
 */
@SuppressWarnings("ALL")
public class Log {
    public static String tag = "CloudLadder";
    private static boolean enabled;

    public static void info(String tag, String message) {
        if (enabled) {
            SimpleLogUtil.info(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            SimpleLogUtil.debug(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            SimpleLogUtil.error(tag, message);
        }
    }

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;

        if (!enabled) {
            // Passing false does not force logging off: the flag falls back to whether the
            // platform allows DEBUG logging for the current tag value.
            Log.enabled = android.util.Log.isLoggable(tag, android.util.Log.DEBUG);
        }

        System.out.println(tag + " " + Log.enabled);
    }

    /**
     * Verbose messages are sent at info level.
     */
    public static void verbose(String tag, String message) {
        if (enabled) {
            SimpleLogUtil.info(tag, message);
        }
    }
}
