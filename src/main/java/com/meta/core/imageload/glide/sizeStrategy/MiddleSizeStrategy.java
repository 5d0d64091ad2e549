/*
 * The bucket for views up to 540 px; it always requests 540.
 */
package com.meta.core.imageload.glide.sizeStrategy;

public class MiddleSizeStrategy extends LimitSizeStrategy {
    public MiddleSizeStrategy() {
        super(540);
    }
}
