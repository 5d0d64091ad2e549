/*
 * Phone model from Build and a device id from utilcode's PhoneUtils, with a null id or any
 * exception turned into "".
 */
package com.meta.cloudladder.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;

public class PhoneUtils {
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** The phone's device id (IMEI/MEID); "" without permission or telephony. */
    public static String getDeviceInfo() {
        return getImei();
    }

    @SuppressLint("MissingPermission")
    public static String getImei() {
        try {
            String imei = com.blankj.utilcode.util.PhoneUtils.getIMEI();
            // Converting null here means callers never need a null check on the id.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
