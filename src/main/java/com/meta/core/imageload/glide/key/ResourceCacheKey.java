/*
 * Identifies one transformed, resized result on disk. The same source at another size,
 * transformation, decoded class or option set gets a distinct key. equals and hashCode compare
 * every field except arrayPool, and updateDiskCacheKey feeds the same fields into the digest in a
 * fixed order.
 */
package com.meta.core.imageload.glide.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** The disk-cache key of transformed, resized data, built as Glide's package-private ResourceCacheKey builds it. */
public final class ResourceCacheKey implements Key {
    /**
     * Only lends the 8-byte scratch array used while digesting; it takes no part in equality.
     */
    private final ArrayPool arrayPool;
    private final Key sourceKey;
    private final Key signature;
    private final int width;
    private final int height;
    private final Transformation<?> transformation;
    private final Class<?> decodedResourceClass;
    private final Options options;

    public ResourceCacheKey(ArrayPool arrayPool, Key sourceKey, Key signature, int width, int height,
                            Transformation<?> transformation, Class<?> decodedResourceClass, Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResourceCacheKey)) {
            return false;
        }
        ResourceCacheKey k = (ResourceCacheKey) o;
        // A null transformation matches only another null one; every other field is compared with
        // its own equals.
        return height == k.height && width == k.width && decodedResourceClass.equals(k.decodedResourceClass)
                && sourceKey.equals(k.sourceKey) && signature.equals(k.signature) && options.equals(k.options)
                && (transformation == null ? k.transformation == null : transformation.equals(k.transformation));
    }

    @Override
    public int hashCode() {
        int h = ((sourceKey.hashCode() * 31 + signature.hashCode()) * 31 + width) * 31 + height;
        // A null transformation adds 0, in line with the null rule in equals, so equal keys hash
        // alike.
        h = h * 31 + (transformation == null ? 0 : transformation.hashCode());
        return (h * 31 + decodedResourceClass.hashCode()) * 31 + options.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // getExact returns an array of exactly 8 bytes, so the digest covers width then height as
        // two big-endian ints: 1080×1920 gives 00 00 04 38 00 00 07 80.
        byte[] dimensions = arrayPool.getExact(8, byte[].class);
        ByteBuffer.wrap(dimensions).putInt(width).putInt(height);
        // The order is signature, source, dimensions, transformation, options, then class name.
        // Changing it changes every key, so earlier entries would no longer be found.
        signature.updateDiskCacheKey(messageDigest);
        sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(dimensions);
        if (transformation != null) {
            transformation.updateDiskCacheKey(messageDigest);
        }
        options.updateDiskCacheKey(messageDigest);
        // CHARSET comes from the Key interface.
        messageDigest.update(decodedResourceClass.getName().getBytes(CHARSET));
        // The array goes back to the pool only after the digest has consumed it.
        arrayPool.put(dimensions);
    }
}
