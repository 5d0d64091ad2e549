/*
 * Emulator check that delegates to utilcode's DeviceUtils; the context argument is not used.
 */
package com.meta.cloudladder.common.utils;

import android.content.Context;

public class DeviceEmuCheckUtil {
    public static boolean isEmulator(Context context) {
        return com.blankj.utilcode.util.DeviceUtils.isEmulator();
    }
}
