/*
 * The catch-all bucket: it returns 0 for any size and as its limit, so it never declines a view.
 */
package com.meta.core.imageload.glide.sizeStrategy;

/** Takes any size and asks for the original image (no resize). */
public class OriginalSizeStrategy implements ISizeStrategy {
    @Override
    public int getBorderSize(int size) {
        return 0;
    }

    @Override
    public int getUpperLimit() {
        return 0;
    }
}
