/*
 * The bucket for views up to 1080 px; it always requests 1080.
 */
package com.meta.core.imageload.glide.sizeStrategy;

public class BigSizeStrategy extends LimitSizeStrategy {
    public BigSizeStrategy() {
        super(1080);
    }
}
