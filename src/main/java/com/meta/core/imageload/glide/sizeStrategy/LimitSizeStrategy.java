/*
 * The shared base for the fixed-limit buckets; each subclass only passes its limit in px.
 */
package com.meta.core.imageload.glide.sizeStrategy;

import com.meta.core.imageload.glide.ImageLoadStrategy;

/** A bucket that takes every size up to its limit and asks for the limit. */
abstract class LimitSizeStrategy implements ISizeStrategy {
    private final int limit;

    LimitSizeStrategy(int limit) {
        this.limit = limit;
    }

    @Override
    public int getBorderSize(int size) {
        // With limit 540, size 300 gives 540, and size 600 falls through to
        // ImageLoadStrategy.minSize.
        return size <= limit ? limit : ImageLoadStrategy.minSize;
    }

    @Override
    public int getUpperLimit() {
        return limit;
    }
}
