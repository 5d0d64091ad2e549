/*
 * Extends Glide's GifHeader with its own package-private fields and overrides the four getters to
 * return them, so code in this package can fill the fields while callers typed as Glide's header
 * read them.
 */
package com.meta.core.imageload.glide.gifdecoder;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class GifHeader extends com.bumptech.glide.gifdecoder.GifHeader {
    public static final int UNSET = -1;
    public static final int NO_ERROR = 0;

    int width;
    int height;
    boolean globalColorTableFlag;
    int blockIndex;

    int globalColorTableSize;
    int colorResolution;

    @ColorInt
    int backgroundColor;

    GifFrame currentFrame;
    @ColorInt
    int[] colorTable = null;

    /**
     * Starts at NO_ERROR until something in the package sets another status.
     */
    int status = NO_ERROR;

    int numFrames = 0;

    List<GifFrame> frames = new ArrayList<>();


    /**
     * -1 until a transparent color index is set.
     */
    int transparentColorIndex = -1;

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getNumFrames() {
        return numFrames;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
