/*
 * Thin wrappers over the application and utilcode's AppUtils for the host app's package name,
 * version name, version code and signing-certificate digest.
 */
package com.meta.cloudladder.common.utils;

import java.util.List;

public class AppUtils {
    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppVersionName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    public static int getAppVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    /** SHA1 of the first signing certificate, "" when unsigned. */
    public static String getAppSignature() {
        List<String> sha1 = com.blankj.utilcode.util.AppUtils.getAppSignaturesSHA1();
        // Guards a null list as well as an empty one before taking the first entry.
        return sha1 == null || sha1.isEmpty() ? "" : sha1.get(0);
    }
}
