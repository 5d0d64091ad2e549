/*
 * A builder gathers a request code, permission names and an optional rationale; request() asks
 * EasyPermissionUtils which ones are still missing. With none missing, the host's
 * onPermissionGranted receives the full requested list at once; otherwise only the missing ones
 * are requested, through the Fragment or Activity API. The static onRequestPermissionsResult must
 * be called by the host with the system result to turn it into a callback. The two dialog helpers
 * send the user to the app's settings page.
 */
package com.meta.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests for an activity or fragment host that implements PermissionCallback:
 * granted permissions call back at once, otherwise the rationale is shown (when the system asks
 * for one) and the system request runs; the host forwards onRequestPermissionsResult here.
 */
public class EasyPermission {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    /**
     * Any object; callbacks happen only when it implements PermissionCallback.
     */
    private final Object host;
    private int requestCode;
    /**
     * Empty until permissions() is called.
     */
    private String[] permissions = new String[0];
    /**
     * Null means no rationale dialog is shown.
     */
    private String rationale;

    private EasyPermission(Object host) {
        this.host = host;
    }

    public static EasyPermission with(Object host) {
        return new EasyPermission(host);
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public void request() {
        Activity activity = EasyPermissionUtils.getActivity2(host);
        List<String> denied = EasyPermissionUtils.getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            if (host instanceof PermissionCallback) {
                ((PermissionCallback) host).onPermissionGranted(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        boolean showRationale = false;
        for (String perm : denied) {
            // One permission needing a rationale is enough to show the dialog for the whole set.
            showRationale |= EasyPermissionUtils.shouldShowRationale(host, perm);
        }
        String[] ask = denied.toArray(new String[0]);
        // The dialog also needs rationale text and an activity; otherwise the system request goes
        // out directly.
        if (showRationale && rationale != null && activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (d, w) -> requestSystem(ask))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> {
                        // Cancel reports every missing permission as denied without any system
                        // request.
                        if (host instanceof PermissionCallback) {
                            ((PermissionCallback) host).onPermissionDenied(requestCode, denied);
                        }
                    })
                    .show();
        } else {
            requestSystem(ask);
        }
    }

    private void requestSystem(String[] perms) {
        // A host that is neither a Fragment nor an Activity sends no request.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied: three names and two
            // results put the third into denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!(host instanceof PermissionCallback)) return;
        // Granted only when every permission came back granted and there was at least one; a
        // partial grant reports only the denied names, and an empty result reports an empty denied
        // list.
        if (denied.isEmpty() && !granted.isEmpty()) {
            ((PermissionCallback) host).onPermissionGranted(requestCode, granted);
        } else {
            ((PermissionCallback) host).onPermissionDenied(requestCode, denied);
        }
    }

    /** Points the user to the app's settings page, if any of perms can no longer be asked for. */
    public static boolean showPermissionDeniedDialog(Object host, String message, int positiveRes, int negativeRes,
                                                     DialogInterface.OnClickListener negativeListener, List<String> perms) {
        // A denied permission that no longer needs a rationale is taken as one that cannot be
        // asked again; the first one found shows the settings dialog once and returns true, while
        // a null list or no such permission returns false.
        if (perms != null) {
            for (String perm : perms) {
                if (!EasyPermissionUtils.shouldShowRationale(host, perm)) {
                    showAppSettingsDialog(host, message, positiveRes, negativeRes, negativeListener, perms);
                    return true;
                }
            }
        }
        return false;
    }

    /** Asks the user to grant perms in the app's settings page. */
    public static void showAppSettingsDialog(Object host, String message, int positiveRes, int negativeRes,
                                             DialogInterface.OnClickListener negativeListener, List<String> perms) {
        Activity activity = EasyPermissionUtils.getActivity2(host);
        // Without an activity no dialog is shown.
        if (activity == null) return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveRes, (d, w) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(negativeRes, negativeListener)
                .show();
    }
}
