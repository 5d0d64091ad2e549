/*
 * Glide calls applyOptions and then registerComponents while it sets itself up. This module stores
 * the builder from the first call in a static field. In the second, it puts its loader for
 * ImageSizeModel ahead of any other loader for that model type.
 */
package com.meta.core.imageload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/** The app's Glide setup: keeps the builder (GlideDiskCache reads its disk cache) and adds the sized-url loader. */
@GlideModule
public class CustomGlideModule extends AppGlideModule {
    private static GlideBuilder glideBuilder;

    /**
     * Null until Glide has initialised and called applyOptions.
     */
    public static GlideBuilder getGlideBuilder() {
        return glideBuilder;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        glideBuilder = builder;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(ImageSizeModel.class, InputStream.class, new SizeUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off reading Glide modules from the manifest, so only annotated modules apply.
        return false;
    }
}
