/*
 * Empties or measures AppContext.cacheDir through the recursive FileUtils helpers. clearCache
 * reports true whatever was deleted.
 */
package com.meta.common.utils;

import com.meta.common.context.AppContext;

public class CacheUtil {


    public static boolean clearCache() {
        FileUtils.deleteRecursively(AppContext.cacheDir);
        return true;
    }


    public static long getCacheSize() {
        return FileUtils.getFolderSize(AppContext.cacheDir);
    }
}
