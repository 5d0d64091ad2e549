/*
 * A mutable per-frame record with package-level fields and no behaviour. The four DISPOSAL
 * constants are the disposal codes, numbered 0 to 3.
 */
package com.meta.core.imageload.glide.gifdecoder;

import androidx.annotation.ColorInt;

/** One frame's header data: position, size, interlace, disposal, delay and its own colour table. Like Glide's package-private GifFrame. */
class GifFrame {
    static final int DISPOSAL_UNSPECIFIED = 0;
    static final int DISPOSAL_NONE = 1;
    static final int DISPOSAL_BACKGROUND = 2;
    static final int DISPOSAL_PREVIOUS = 3;

    int ix, iy, iw, ih;
    boolean interlace;
    boolean transparency;
    int dispose;
    int transIndex;
    int delay;
    int bufferFrameStart;
    @ColorInt
    int[] lct;
}
