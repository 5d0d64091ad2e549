/*
 * Runtime permission check against the application context; true only when the permission is
 * granted at the moment of the call.
 */
package com.meta.cloudladder.common.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
