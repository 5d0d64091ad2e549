/*
 * Static, stateless checks of the device and the app's environment, each returning true when its
 * condition is found. Package presence goes through the private isInstalled, which asks
 * PackageManager and turns NameNotFoundException into false. Root checks look for su files on
 * disk; emulator and debug checks read Build and ApplicationInfo fields. No method keeps state, so
 * they can be called in any order.
 */
package com.meta.checkcore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import java.io.File;

/**
 * Device risk checks, each a static boolean method taking a Context; cloudladder's CheckLibUtils
 * looks them up by name. The results are only reported, never acted on.
 */
public final class EasyCheckerLib {
    /** Packages of hooking, root and patching tools. */
    private static final String[] UNSAFE_PACKAGES = {
            "de.robv.android.xposed.installer", "org.lsposed.manager", "com.saurik.substrate",
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.noshufou.android.su", "com.chelpus.lackypatch", "com.dimonvideo.luckypatcher",
            "cc.madkite.freedom"};
    /**
     * Directories searched for a file named su; every entry ends in a slash so plain concatenation
     * forms the full path.
     */
    private static final String[] SU_DIRS = {
            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/",
            "/data/local/bin/", "/data/local/", "/su/bin/"};

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private EasyCheckerLib() {
    }

    public static boolean isAdbEnabled(Context context) {
        // Reads the global adb setting with 0 as the default, so a missing key counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /** Xposed's bridge class is loadable, or its installer is present. */
    public static boolean isContainsXposed(Context context) {
        try {
            // Uses the system class loader, so only a class visible there counts; when it is not
            // found, the two installer packages decide.
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return isInstalled(context, "de.robv.android.xposed.installer") || isInstalled(context, "org.lsposed.manager");
        }
    }

    public static boolean checkIsDebug(Context context) {
        // True either for a build flagged debuggable or for a debugger attached at the moment of
        // the call.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || Debug.isDebuggerConnected();
    }

    public static boolean checkUnsafePackageName(Context context) {
        // Returns at the first installed package, so the number of lookups depends on how far down
        // the list the match is.
        for (String pkg : UNSAFE_PACKAGES) {
            if (isInstalled(context, pkg)) {
                return true;
            }
        }
        return false;
    }

    /** An su binary on a usual path, or a build signed with test keys. */
    public static boolean checkIsRoot(Context context) {
        for (String dir : SU_DIRS) {
            // For example "/system/xbin/" gives the path "/system/xbin/su".
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        // Build.TAGS may be null, hence the guard before contains.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /** Build properties of the stock Android emulators (goldfish/ranchu, sdk products). */
    public static boolean checkIsRunningInEmulator(Context context) {
        // Any single match is enough, so a device whose fingerprint starts with "generic" is
        // flagged even if every other field looks ordinary.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator");
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            // Flags 0 asks only for basic info; the result is discarded and only the exception
            // decides.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
