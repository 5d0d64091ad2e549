/*
 * Holds one piece of data together with the encoder and options needed to store it. The write
 * waits until the disk cache hands over a target file.
 */
package com.meta.core.imageload.glide.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/** Writes data into a disk-cache file through its encoder, like Glide's package-private DataCacheWriter. */
public final class DataCacheWriter<DataType> implements DiskCache.Writer {
    private final Encoder<DataType> encoder;
    private final DataType data;
    private final Options options;

    public DataCacheWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        // Returns the encoder's own success flag, which the disk cache uses to decide whether to
        // keep the file.
        return encoder.encode(data, file, options);
    }
}
