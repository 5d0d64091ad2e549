/*
 * Reports the build's environment and debug state. getEnvSelect and setEnv read and write the
 * env_select flag through SettingFlags, and isDevEnv, isStageEnv and isTestEnv compare that flag
 * with 1, 2 and 3. isDebuggable and isEnvUnchanged each work out their answer once and cache it in
 * static fields. The config classes beside this one call getEnvSelect on every lookup to choose
 * their paths.
 */
package com.meta.common.constants;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meta.common.context.AppContext;

/**
 * 配置管理
 */
public class BuildInitConfig {
    /**
     * 是否强制
     */
    private static boolean forced;

    /**
     * is checked.
     */
    private static boolean debuggableChecked;

    /**
     * is app debuggable.
     */
    private static boolean debuggable;

    /**
     * 是否已校验环境更改
     */
    private static boolean envChecked;

    /**
     * 是否环境没有更改
     */
    private static boolean envUnchanged;

    /**
     * Get meta environment option.
     *
     * @return 环境
     */
    public static int getEnvSelect() {
        // Defaults to 1 when nothing is stored, so a fresh install counts as the dev environment
        // and isDevEnv returns true.
        return SettingFlags.getIntOrDefault("env_select", 1);
    }

    public static void setEnv(@EnvType int env) {
        SettingFlags.putInt2("env_select", env);
    }

    /**
     * 是否强制可调试
     */
    public static boolean isForceDebuggable() {
        return false;
    }

    /**
     * 是否是可调试
     *
     * @return 是否是可调试
     */
    public static boolean isDebuggable() {
        // Cached only on success: debuggableChecked is set inside the try, so after a
        // NameNotFoundException the next call queries the package manager again.
        if (!debuggableChecked) {
            String packageName = AppContext.app.getApplicationContext().getPackageName();
            if (packageName == null || packageName.trim().length() == 0) {
                debuggable = isForceDebuggable();
            }
            try {
                PackageManager pm =
                    AppContext.app.getApplicationContext().getPackageManager();
                ApplicationInfo ai = pm
                    .getApplicationInfo(
                        AppContext.app.getApplicationContext().getPackageName(), 0);
                if (isForceDebuggable()) {
                    debuggable = true;
                } else {
                    // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute; a null
                    // ApplicationInfo counts as not debuggable.
                    debuggable = ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }
                debuggableChecked = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // isForceDebuggable returns false, so a failed lookup reports not debuggable.
                debuggable = isForceDebuggable();
            }
        }
        return debuggable;
    }

    /**
     * 是否为灰度环境
     *
     * @return 是否为灰度环境
     */
    public static boolean isStageEnv() {
        return getEnvSelect() == 2;
    }

    /**
     * 是否为开发环境
     *
     * @return boolean 开发环境
     */
    public static boolean isDevEnv() {
        return getEnvSelect() == 1;
    }

    /**
     * 是否强制
     *
     * @return 是否强制
     */
    public static boolean isForced() {
        return forced;
    }

    public static void setForced(boolean forced) {
        BuildInitConfig.forced = forced;
    }

    /**
     * 测试环境
     *
     * @return 是否测试环境
     */
    public static boolean isTestEnv() {
        return getEnvSelect() == 3;
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    public static boolean isEnvLocked() {
        return false;
    }

    /**
     * 测试环境是否未改变
     */
    public static boolean isEnvUnchanged() {
        // Worked out once per process: envChecked is set before either branch, so a setEnv later
        // in the same run does not change the answer.
        if (!envChecked) {
            int currentEnv = getEnvSelect();
            int lastEnv = SettingFlags.getIntOrDefault("env_last_select",
                -1);
            envChecked = true;
            // -1 means nothing was stored yet. Example: with 2 stored and current 1, this returns
            // false and leaves 2 stored, so every later process start also reports false until the
            // env is set back to 2.
            if (lastEnv != -1 && currentEnv != lastEnv) {
                envUnchanged = false;
                return envUnchanged;
            } else {
                // Records the current env so that the next process start compares against it.
                SettingFlags.putInt2("env_last_select", currentEnv);
                envUnchanged = true;
                return envUnchanged;
            }
        }
        return envUnchanged;
    }

}
