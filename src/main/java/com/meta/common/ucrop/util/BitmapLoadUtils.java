package com.meta.common.ucrop.util;

import java.io.Closeable;
import java.io.IOException;

/** The close helper of the uCrop copy: closes quietly, null allowed. */
public class BitmapLoadUtils {
    public static void close(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
