/*
 * Single static helper that hands any Closeable to IOUtils.closeQuietly.
 */
package com.meta.common.ucrop.util;

import com.meta.core.utils.IOUtils;

import java.io.Closeable;

/** The close helper of the uCrop copy: closes quietly, null allowed (IOUtils does the work). */
public class BitmapLoadUtils {
    public static void close(Closeable c) {
        IOUtils.closeQuietly(c);
    }
}
