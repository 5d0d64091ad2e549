/*
 * Runtime-permission helpers that accept an Activity, an androidx Fragment or a framework Fragment
 * as the host. Below API 23 the denied list is always empty. For any other kind of host, the
 * activity lookup gives null and the rationale check gives false.
 */
package com.meta.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.meta.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissionUtils {
    @TargetApi(23)
    public static List<String> getDeniedPermissions(Activity mActivity,String... notGrantedPermissions) {
        List<String> rationale = new ArrayList<>();
        // 版本23以上才处理
        if (isAtLeastMarshmallow()) {
            for (String perm : notGrantedPermissions) {
                // A result other than 0 (PERMISSION_GRANTED) counts as denied. A null activity, or
                // a null or empty permission name, is skipped rather than reported.
                if (mActivity != null && StringUtils.isNotEmpty(perm) && mActivity.checkSelfPermission(perm) != 0) {
                    rationale.add(perm);
                }
            }
        }
        return rationale;
    }

    @TargetApi(11)
    public static Activity getActivity2(Object host) {
        // The androidx Fragment is tested before the framework Fragment. getActivity on either
        // type can return null when the fragment is detached.
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return (( Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return null;
    }


    /**
     * Treats null and empty the same way.
     */
    public static boolean isListEmpty(List list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    @TargetApi(23)
    public static boolean shouldShowRationale(Object host, String perm) {
        // Each host type goes to its own shouldShowRequestPermissionRationale; the Activity case
        // goes through ActivityCompat.
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
        } else if (host instanceof Fragment) {
            return (( Fragment) host).shouldShowRequestPermissionRationale(perm);
        } else if (host instanceof android.app.Fragment) {
            return (( android.app.Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }
}
