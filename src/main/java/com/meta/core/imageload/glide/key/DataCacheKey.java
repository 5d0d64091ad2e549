/*
 * Pairs a source key with a signature, so the same source cached under another signature gets a
 * separate disk entry. equals and hashCode use both parts for in-memory lookups, and
 * updateDiskCacheKey feeds both into the digest.
 */
package com.meta.core.imageload.glide.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** The disk-cache key of original source data, built as Glide's package-private DataCacheKey builds it. */
public final class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataCacheKey && sourceKey.equals(((DataCacheKey) o).sourceKey)
                && signature.equals(((DataCacheKey) o).signature);
    }

    @Override
    public int hashCode() {
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest takes the source first, then the signature. Swapping them yields different
        // bytes, so existing entries would no longer be found and the keys would stop matching
        // Glide's.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
