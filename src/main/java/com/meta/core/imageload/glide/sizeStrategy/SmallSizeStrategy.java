/*
 * The bucket for views up to 240 px; it always requests 240.
 */
package com.meta.core.imageload.glide.sizeStrategy;

public class SmallSizeStrategy extends LimitSizeStrategy {
    public SmallSizeStrategy() {
        super(240);
    }
}
