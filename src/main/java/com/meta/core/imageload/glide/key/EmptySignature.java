/*
 * A signature that leaves disk-cache keys unchanged, for loads that need no extra versioning.
 */
package com.meta.core.imageload.glide.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A signature that adds nothing to a cache key, like Glide's EmptySignature. */
public final class EmptySignature implements Key {
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public boolean equals(Object o) {
        // Also equal to Glide's own EmptySignature, so a key built with either compares equal when
        // checked from this class.
        return o instanceof EmptySignature || o instanceof com.bumptech.glide.signature.EmptySignature;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
