/*
 * Process-wide static values filled once by init: the Application, its info, the app's version
 * code and name, the device model, the OS release and the cache directory. They stay null or zero
 * until init runs, and other classes read them directly, so init must run early.
 */
package com.meta.common.context;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.meta.core.utils.AppUtils;

import java.io.File;

public class AppContext {
    public static Application app;
    public static boolean isMainProcess;
    public static ApplicationInfo appInfo;
    public static int appVersionCode;
    public static String appVersionName;
    public static String deviceModel;
    public static String osVersion;
    public static File cacheDir;

    public static void init(Application application) {
        app = application;
        appInfo = application.getApplicationInfo();
        appVersionCode = AppUtils.getAppVersionCode();
        appVersionName = AppUtils.getAppVersionName();
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        cacheDir = app.getCacheDir();
        // True only in the process whose name equals the package name; other processes of the same
        // app get false.
        isMainProcess = application.getPackageName().equals(AppUtils.getCurrentProcessName());
    }
}
