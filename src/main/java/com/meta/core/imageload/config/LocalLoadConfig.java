/*
 * Load config for a loosely typed source such as a string, URI or resource id. Strings are
 * resolved through ImageLoadConfig.resolveUrl, other objects are kept as given, and the stored
 * source doubles as the key reported to the load listener on failure.
 */
package com.meta.core.imageload.config;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class LocalLoadConfig extends ImageLoadConfig<LocalLoadConfig> {
    private Object source;

    /**
     * Private, so instances come only from create.
     */
    private LocalLoadConfig(Object src) {
        source = src;
        // Only strings are rewritten; a resource id or other object stays unchanged.
        if (source instanceof String) {
            source = ImageLoadConfig.resolveUrl((String) source);
        }
    }

    @Override
    protected Object getSourceKey() {
        return source;
    }

    /**
     * 构造对象，string或者资源ID，url或者uri
     */
    public static LocalLoadConfig create(Object src) {
        return new LocalLoadConfig(src);
    }

    public Target<Drawable> createTarget() {
        return new SizeDrawableTarget();
    }

    public Object getSource() {
        return source;
    }

    /**
     * Target whose callbacks are all empty except setRequest and getRequest, so it keeps the
     * request Glide assigns but ignores results, and getSize never calls its callback.
     */
    private class SizeDrawableTarget implements Target<Drawable> {
        private Request request;

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {

        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void setRequest(@Nullable Request request) {
            // Held so that getRequest can return it to Glide.
            this.request = request;
        }

        @Nullable
        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }
    }
}
