/*
 * Callback for a drawable target: one call when the image is ready, one when it is cleared.
 */
package com.meta.core.imageload;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageSizeTargetListener {
    void onLoadCleared(@Nullable Drawable placeholder);

    void onResourceReady(@NonNull Drawable resource);
}
