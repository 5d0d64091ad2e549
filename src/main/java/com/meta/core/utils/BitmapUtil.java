/*
 * Reads an image file's pixel dimensions without decoding any of its pixels.
 */
package com.meta.core.utils;

import android.graphics.BitmapFactory;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** {width, height} of the image file, read from its header only. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap and only fills outWidth and outHeight; an
        // unreadable file leaves both at -1.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }
}
