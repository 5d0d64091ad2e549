// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: its log.
package com.telneria.analytics.android.sdk;

public class SELog {
    public static void e(String msg) { android.util.Log.e("SE", String.valueOf(msg)); }

    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
}
