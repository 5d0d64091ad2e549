/*
 * Shrinks the input first so the blur passes touch fewer pixels. It then runs horizontal and
 * vertical box passes over a pixel array and writes the result back into the shrunken copy. The
 * returned bitmap has the reduced size.
 */
package com.meta.core.imageload.transformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Blurs the image: shrinks it by sampling, then box-blurs it three times with radius (close to a Gaussian). */
public class GaussianBlur extends KeyedTransformation {
    private final int radius;
    private final int sampling;

    public GaussianBlur(int radius, int sampling) {
        this.radius = radius;
        // A sampling of 0 or below becomes 1, which also keeps the divisions in transform from
        // dividing by zero.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    String id() {
        return "GaussianBlur" + radius + "," + sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A width of 400 with sampling 4 gives 100; Math.max keeps each side at least 1 px for
        // tiny inputs.
        int w = Math.max(1, toTransform.getWidth() / sampling);
        int h = Math.max(1, toTransform.getHeight() / sampling);
        // copy gives a mutable ARGB_8888 bitmap, which setPixels requires.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        // Radius 10 gives r = 3, a 7-pixel window; any radius below 6 gives r = 1.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            // Each pass reads the previous pass's output, so the three rounds compound.
            px = boxBlur(px, w, h, r, true);
            px = boxBlur(px, w, h, r, false);
        }
        small.setPixels(px, 0, w, 0, 0, w, h);
        return small;
    }

    /** One box-blur pass along rows (horizontal) or columns, averaging each ARGB channel over 2r+1 pixels. */
    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only real pixels, so with r = 3
                // the first pixel averages 4 values.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    // Rows read consecutive entries; columns step by w.
                    int c = in[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel average before the four are repacked as
                // ARGB.
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
