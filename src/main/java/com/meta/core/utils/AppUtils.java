/*
 * Static helpers that all reach the platform through the Application from Utils.getApp, so that
 * Application must be available first. Lookups about this package go through packageInfo, and
 * failures turn into fixed fallbacks ("" or -1) rather than exceptions. The exit methods end the
 * process.
 */
package com.meta.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import com.meta.common.constants.BuildInitConfig;
import com.meta.common.constants.SettingFlags;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/** Facts about this app and the installed ones. */
public final class AppUtils {
    private AppUtils() {
    }

    private static Application app() {
        return Utils.getApp();
    }

    public static String getAppPackageName() {
        return app().getPackageName();
    }

    private static PackageInfo packageInfo(int flags) {
        try {
            return app().getPackageManager().getPackageInfo(getAppPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException maps to null, and every caller checks for it.
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo pi = packageInfo(0);
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    public static String getVersionName() {
        return getAppVersionName();
    }

    public static int getAppVersionCode() {
        PackageInfo pi = packageInfo(0);
        // The long code is cast to int, keeping its low 32 bits; the result is -1 when the package
        // can't be read.
        return pi == null ? -1 : (int) pi.getLongVersionCode();
    }

    /** SHA-1 of the first signing certificate, upper-case hex joined by ':'. */
    @SuppressWarnings("deprecation")
    public static String getAppSignature() {
        PackageInfo pi = packageInfo(PackageManager.GET_SIGNATURES);
        if (pi == null || pi.signatures == null || pi.signatures.length == 0) {
            return "";
        }
        try {
            // Only the first certificate is hashed; any digest failure returns "".
            byte[] sha1 = MessageDigest.getInstance("SHA1").digest(pi.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : sha1) {
                // The 20 SHA-1 bytes give 59 characters: bytes 0x0A and 0xFF print as 0A:FF, with
                // no leading colon.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAppInstalled(String pkg) {
        try {
            // Any package this app can see counts as installed. On Android 11 and later, packages
            // hidden by package-visibility rules read as not installed.
            app().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }

    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Matches only the process named exactly after the package, so secondary processes
                // with other names don't count.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && getAppPackageName().equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the Unity player is part of this build. */
    public static boolean isUnityEnabled() {
        try {
            // Class.forName also initialises the class when it is present.
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The whole asset file as UTF-8 text, or "" when it can't be read. */
    public static String readAssetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // Any failure, not only a missing file, returns "", so an empty file and an unreadable
            // one look the same.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The environment the app runs in (BuildInitConfig's env select). */
    public static String getAppEnvironment() {
        return String.valueOf(BuildInitConfig.getEnvSelect());
    }

    /** Saves the environment where BuildInitConfig.isEnvUnchanged reads it back. */
    public static void setAppEnvironment(String env) {
        // env must be decimal text; anything else throws NumberFormatException.
        SettingFlags.putInt2("env_last_select", Integer.parseInt(env));
    }

    /** Opens the store page of {@code appPkg} in the store app {@code marketPkg}. */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // Without marketPkg, any app that handles market: links may open the page.
        if (marketPkg != null && !marketPkg.isEmpty()) {
            intent.setPackage(marketPkg);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task; the platform
            // rejects the start otherwise.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app handles the intent, startActivity throws ActivityNotFoundException to the
        // caller.
        context.startActivity(intent);
    }

    /** Finishes every task of this app, then ends the process. */
    public static void exitApp() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Each task is removed from recents as it finishes; the process is killed after the
            // loop either way.
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
        exitProcess();
    }

    public static void exitProcess() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
