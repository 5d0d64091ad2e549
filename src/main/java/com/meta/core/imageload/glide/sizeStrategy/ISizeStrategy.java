package com.meta.core.imageload.glide.sizeStrategy;

/** One size bucket for remote images. */
public interface ISizeStrategy {
    /** The bucket size to request for a view of {@code size} px, or ImageLoadStrategy.minSize when this bucket doesn't take it. */
    int getBorderSize(int size);

    /** The largest size this bucket serves (0: the original image). */
    int getUpperLimit();
}
