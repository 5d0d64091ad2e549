// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: Base64 decoding of the configuration.
package com.telneria.analytics.android.sdk.util;

public class Base64Coder {
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
