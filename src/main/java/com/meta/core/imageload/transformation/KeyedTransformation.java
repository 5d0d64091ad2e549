/*
 * The base for this package's transformations. Subclasses supply one id string, and the disk key,
 * equality and hash all derive from it.
 */
package com.meta.core.imageload.transformation;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A bitmap transformation whose cache key and equality come from its class and parameters. */
abstract class KeyedTransformation extends BitmapTransformation {
    /**
     * Must include every parameter that changes the output, because two instances with equal ids
     * share both memory and disk cache entries.
     */
    abstract String id();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(id().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((KeyedTransformation) o).id().equals(id());
    }

    @Override
    public int hashCode() {
        return id().hashCode();
    }
}
