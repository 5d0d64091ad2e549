// Stand-in for the snail AntiFake emulator check (not served by any registry; the original is native):
// build-property signs of an emulator.
package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

public class EmulatorDetectUtil {
    public static boolean isEmulator(Context context) {
        String s = (Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.HARDWARE + "|" + Build.PRODUCT).toLowerCase();
        return s.contains("goldfish") || s.contains("ranchu") || s.contains("sdk_gphone") || s.contains("emulator")
                || s.startsWith("generic") || s.contains("vbox");
    }
}
