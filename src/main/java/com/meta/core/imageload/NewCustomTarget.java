/*
 * Callbacks for the start, success, failure and clearing of a load, typed by the loaded resource,
 * to which ImageLoaderNew forwards Glide target events.
 */
package com.meta.core.imageload;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NewCustomTarget<T> {

    public void onLoadCleared(@Nullable Drawable placeholder);

    public void onLoadFailed(Drawable errorDrawable);

    public void onLoadStarted(@Nullable Drawable placeholder);

    public void onResourceReady(@NonNull T resource);
}
