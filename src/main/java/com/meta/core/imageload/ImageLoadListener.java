/*
 * Receives the outcome of a display load through one of its two methods.
 */
package com.meta.core.imageload;

/** Result of a display load: the source key and error on failure, the loaded drawable on success. */
public interface ImageLoadListener {
    void onLoadFail(Object source, Exception e);

    void onLoadSuccess(Object resource);
}
