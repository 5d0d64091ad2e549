/*
 * Returns the host app's package name wrapped in Info; if the PackageManager lookup throws, the
 * context's own package name is used, which is the same value the lookup returns.
 */
package com.meta.cloudladder.plugins.coludladder.utils.device;

import android.content.Context;

/** The host app ("game") package info. */
public class GameUtils {
    public static Info getGameInfo(Context context) {
        try {
            return new Info(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName);
        } catch (Exception e) {
            return new Info(context.getPackageName());
        }
    }

    public static class Info {
        private final String packageName;

        Info(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
