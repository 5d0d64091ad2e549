/*
 * Resolves storage locations. getCacheDirectory returns the app's cache directory on external
 * storage when it is mounted, or the internal one otherwise, creating it if absent. getCachePath
 * and getCacheFile build a path under the shared external storage root.
 */
package com.meta.cloudladder.common.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class ExternalOverFroyoUtils {

    public static File getCacheDirectory(Context context) {
        File appCacheDir;
        if(isExternalStorageMounted()){
            appCacheDir = context.getExternalCacheDir();
        }else{
            appCacheDir = context.getCacheDir();
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /**
     * Returns cache directory<br />
     * @param externalPath path of an external directory
     */
    public static File getCacheFile(Context context,String externalPath) {
        final String cacheDirPath = getCachePath(context,externalPath);
        // Only builds the File object; nothing is created or checked on disk.
        final File cacheDir = new File(cacheDirPath);

        return cacheDir;
    }

    /**
     * Returns cache directory path<br />
     * @param externalPath path of an external directory
     */
    @SuppressLint("NewApi")
    public static String getCachePath(Context context, String externalPath) {
        String cacheDirPath;
        // An empty path falls back to the package name, so for package p and root /sdcard the
        // result is /sdcard/p. A given path gets one leading slash added, so a path already
        // starting with a slash ends up with two.
        if(TextUtils.isEmpty(externalPath)){
            externalPath = "/"+context.getPackageName();
        }else{
            externalPath = "/"+externalPath;
        }
        cacheDirPath = Environment.getExternalStorageDirectory().getPath() + externalPath;

        return cacheDirPath;
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
