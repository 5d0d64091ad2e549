/*
 * Builds a one-off drawable download. The URL passes through ImageLoadConfig.resolveUrl at
 * construction, and chained setters collect the size, two flags and two listeners. The caller then
 * takes buildModel, createTarget and createListener to assemble a Glide request. The model carries
 * the flags to SizeUrlLoader, the target reports the configured size to Glide, and the listener
 * forwards the outcome to the download listener together with the resolved URL.
 */
package com.meta.core.imageload.config;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meta.core.imageload.ImageDownloadListener;
import com.meta.core.imageload.ImageSizeModel;
import com.meta.core.imageload.ImageSizeTargetListener;

public class DownloadConfig {
    /**
     * Zero means unset, and createTarget turns an unset side into Target.SIZE_ORIGINAL.
     */
    private int width = 0;
    private int height = 0;
    private String url;
    private boolean cacheEnabled = true;
    private boolean forceRefresh = false;
    private ImageSizeTargetListener sizeTargetListener;
    private ImageDownloadListener downloadListener;

    protected DownloadConfig(String url) {
        this.url = ImageLoadConfig.resolveUrl(url);
    }

    /**
     * 构造对象，url或者uri
     */
    public static DownloadConfig create(String source) {
        return new DownloadConfig(source);
    }

    public Target<Drawable> createTarget() {
        int width2 = width;
        int height2 = height;
        // Example: setWidth(300) alone gives a target sized 300 by SIZE_ORIGINAL, so only the
        // width is fixed and the height comes from the source image.
        if (width2 == 0) {
            width2 = Target.SIZE_ORIGINAL;
        }

        if (height2 == 0) {
            height2 = Target.SIZE_ORIGINAL;
        }
        return new SizeDrawableTarget(width2, height2, sizeTargetListener);
    }

    public int getHeight() {
        return height;
    }

    public ImageSizeModel buildModel() {
        ImageSizeModel modelObject;
        modelObject = ImageSizeModel.forUrl(url);
        // cacheEnabled goes into the model's webp flag and forceRefresh into its fixed-size flag;
        // a fixed-size model makes SizeUrlLoader.getUrl return the URL unchanged.
        modelObject.setWebpEnabled(cacheEnabled);
        modelObject.setFixedSize(forceRefresh);
        return modelObject;
    }

    public RequestListener<Drawable> createListener() {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (downloadListener != null) {
                    // The exception may be null, since Glide marks it nullable.
                    downloadListener.onLoadFail(url, e);
                }
                // Returning true tells Glide the event is handled here, so Glide does not also
                // pass the result on to the target.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (downloadListener != null) {
                    downloadListener.onLoadSuccess(url, resource);
                }
                return true;
            }
        };
    }

    public int getWidth() {
        return width;
    }

    public DownloadConfig disableCache() {
        cacheEnabled = false;
        return this;
    }

    public DownloadConfig enableForceRefresh() {
        forceRefresh = true;
        return this;
    }

    public DownloadConfig setDownloadListener(ImageDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    /**
     * 图片生成高度，不会主动裁剪
     */
    public DownloadConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public DownloadConfig setSizeTargetListener(ImageSizeTargetListener sizeTargetListener) {
        this.sizeTargetListener = sizeTargetListener;
        return this;
    }

    public DownloadConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public DownloadConfig setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Target that answers Glide's size query at once with the fixed size given at creation. It
     * forwards only ready and cleared events to the size listener and otherwise just stores the
     * request Glide assigns to it.
     */
    private class SizeDrawableTarget implements Target<Drawable> {
        private int width;
        private int height;
        private Request request;
        private ImageSizeTargetListener listener;

        SizeDrawableTarget(int width, int height, ImageSizeTargetListener listener) {
            this.width = width;
            this.height = height;
            this.listener = listener;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // The listener is optional; without one the drawable is dropped.
            if (listener != null) {
                listener.onResourceReady(resource);
            }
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

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {

        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            if (listener != null) {
                listener.onLoadCleared(placeholder);
            }
        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {
            // Calling back synchronously lets the load start without waiting for any view layout.
            cb.onSizeReady(width, height);
        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void setRequest(@Nullable Request request) {
            // Glide stores the request here and reads it back through getRequest to clear or
            // replace an earlier load on this target.
            this.request = request;
        }

        @Nullable
        @Override
        public Request getRequest() {
            return request;
        }
    }
}
