/*
 * Device id, MAC address and a combined risk flag, all delegating to utilcode's DeviceUtils, with
 * the MissingPermission lint suppressed for the whole class.
 */
package com.meta.cloudladder.common.utils;

import android.annotation.SuppressLint;

@SuppressLint("MissingPermission")
public class DeviceUtils {
    public static String getDeviceUuid() {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();
    }

    /** Rooted or running in an emulator. */
    public static boolean isRiskDevice() {
        // Counts as risky when CommonUtil.checkRootStatus returns exactly 1; any other value
        // matters only if the device is also an emulator.
        return CommonUtil.checkRootStatus() == 1 || com.blankj.utilcode.util.DeviceUtils.isEmulator();
    }

    public static String getMacAddress() {
        try {
            return com.blankj.utilcode.util.DeviceUtils.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
