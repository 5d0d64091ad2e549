/*
 * Wraps a Glide RequestManager, obtained from a Context, Activity or Fragment, and offers many
 * ways to load network, local, file and GIF images into ImageViews, custom targets or blocking
 * results. Each load builds a fresh RequestOptions and fills it from a config object or from plain
 * arguments such as placeholders, error images, transformations, rounding and sizes. It then
 * applies the options to a RequestBuilder, attaches a listener and starts the request with into()
 * or submit(). For sized network loads the model is an ImageSizeModel built by the config, and the
 * same options object is then stored on that model. The only shared state is the RequestManager;
 * if obtaining it threw, it stays null and every load and download method returns early or returns
 * null.
 */
package com.meta.core.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.meta.core.imageload.config.DownloadConfig;
import com.meta.core.imageload.config.HttpLoadConfig;
import com.meta.core.imageload.config.ImageLoadConfig;
import com.meta.core.imageload.config.LocalLoadConfig;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.ArrayUtils;
import com.meta.core.utils.SizeUtils;
import com.meta.core.utils.StatusBarUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/***
 * <pre>
 * 新图片加载器
 * </pre>
 */
public class ImageLoaderNew {
    /**
     * Set once by a constructor and left null if Glide.with threw, which the load and download
     * methods check before building any request.
     */
    private RequestManager glide;

    /**
     * Glide.with ties the manager's requests to the given object; any exception is printed and
     * swallowed, leaving glide null.
     */
    private ImageLoaderNew(Context context) {
        try {
            this.glide = Glide.with(context);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Activity variant, so requests follow that activity's lifecycle as Glide tracks it.
     */
    private ImageLoaderNew(Activity activity) {
        try {
            this.glide = Glide.with(activity);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Fragment variant, so requests follow that fragment's lifecycle as Glide tracks it.
     */
    private ImageLoaderNew(Fragment fragment) {
        try {
            this.glide = Glide.with(fragment);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Every factory call creates a new loader and repeats the Glide.with lookup; no instance is
     * cached.
     */
    public static ImageLoaderNew fromActivity(Activity activity) {
        return new ImageLoaderNew(activity);
    }

    public static ImageLoaderNew fromContext(Context context) {
        return new ImageLoaderNew(context);
    }

    public static ImageLoaderNew fromFragment(Fragment fragment) {
        return new ImageLoaderNew(fragment);
    }

    /**
     * The with overloads are aliases of the from* factories, picked by argument type.
     */
    public static ImageLoaderNew with(Activity activity) {
        return fromActivity(activity);
    }

    public static ImageLoaderNew with(Context context) {
        return fromContext(context);
    }

    public static ImageLoaderNew with(Fragment fragment) {
        return fromFragment(fragment);
    }

    /**
     * Same as with(Context), under another name.
     */
    public static ImageLoaderNew load(Context context) {
        return fromContext(context);
    }

    /**
     * 首图裁剪处理
     *
     * @param uri 原图
     * @return 新图
     */
    private String buildResizedUrl(String uri, int width, int height) {
        // Non-empty URLs get the x-oss-process=image parameter once, joined with & when a query
        // already exists, followed by quality and resize steps; e.g. ("a.png", 200, 0) becomes
        // "a.png?x-oss-process=image/quality,q_80/resize,m_fill,w_200" before resolveUrl.
        if (uri != null && uri.length() > 0) {
            if (!uri.contains("x-oss-process=image")) {
                if (uri.contains("?")) {
                    uri += "&x-oss-process=image";
                } else {
                    uri += "?x-oss-process=image";
                }
            }
            // GIF paths, matched in lower or upper case, skip the quality step.
            if (!uri.contains(".gif") && !uri.contains(".GIF")) {
                uri += "/quality,q_80";
            }
            // Either side may be given alone; a side of 0 or less is left out of the resize step.
            if (width > 0 || height > 0) {
                uri += "/resize,m_fill";
                if (width > 0) {
                    uri += ",w_" + width;
                }
                if (height > 0) {
                    uri += ",h_" + height;
                }
                Log.e("SIZE-TAG", "height:" + height);
                Log.e("SIZE-TAG", "width:" + width);
            }
        }

        // Null or empty input skips all appending and goes straight to ImageLoadConfig.resolveUrl.
        return ImageLoadConfig.resolveUrl(uri);
    }

    /**
     * Lets requests held back by pause() on this same RequestManager run again.
     */
    public void resume() {
        glide.resumeRequests();
    }

    /***
     * 下载图片，会阻塞当前线程，禁止在主线程调用
     */
    public Bitmap downloadBitmap(DownloadConfig config) {

        // Returns null when Glide is unavailable or the load fails; failures are printed, never
        // thrown.
        if (glide == null) {
            return null;
        }

        // The blocking get() below would stall the UI thread, so a main-thread call fails at once
        // with a RuntimeException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("download image forbidden in main looper");
        }

        RequestOptions options = new RequestOptions();

        // The model comes from the config; the options applied to the request are then stored on
        // it, so code that reads the model's options sees this request's options.
        ImageSizeModel imageSizeModel = config.buildModel();

        RequestBuilder<Bitmap> glideRequest = glide.asBitmap()
                .load(imageSizeModel).apply(options);

        imageSizeModel.setRequestOptions(options);

        Bitmap result = null;

        try {
            // Blocks until Glide decodes a bitmap at the config's width and height; any exception,
            // interruption included, leaves result null.
            result = glideRequest.submit(config.getWidth(), config.getHeight()).get();
        } catch (Exception error) {
            error.printStackTrace();
        }

        return result;
    }

    /**
     * May return null when the constructor could not obtain a manager.
     */
    public RequestManager getGlide() {
        return glide;
    }

    /***
     * 加载下载到磁盘中
     */
    public void loadDownload(DownloadConfig config) {

        // Asynchronous: the drawable goes to the target the config creates, with the config's
        // listener attached first.
        if (glide == null) {
            return;
        }

        RequestOptions options = new RequestOptions();

        ImageSizeModel imageSizeModel = config.buildModel();

        RequestBuilder<Drawable> glideRequest = glide.load(imageSizeModel).apply(options);

        imageSizeModel.setRequestOptions(options);

        glideRequest.listener(config.createListener())
                .into(config.createTarget());
    }

    /***
     * 加载网络图片
     */
    public void loadHttp(HttpLoadConfig config, @NonNull ImageView imageView) {

        if (glide == null) {
            return;
        }

        RequestOptions options = new RequestOptions();

        RequestBuilder<Drawable> drawableGlideRequest;

        // The error image falls back to the placeholder when none is set; without a placeholder,
        // neither is applied even if an error image exists.
        if (config.getPlaceholder() != null) {
            options.placeholder(config.getPlaceholder());
            options.error(config.getError() == null ? config.getPlaceholder() : config.getError());
        }

        // Transformations are applied only when the array is non-empty.
        if (ArrayUtils.isNotEmpty(config.getTransformations())) {
            options.transforms(config.getTransformations());
        }

        // URLs containing this host load by plain string, bypassing the ImageSizeModel; all others
        // go through the model built by the config.
        if (config.url.contains("thirdqq.qlogo.cn")) {
            drawableGlideRequest = glide.load(config.url)
                    .dontAnimate()
                    .apply(options);
        } else {
            ImageSizeModel imageSizeModel = config.buildModel();

            drawableGlideRequest = glide.load(imageSizeModel)
                    .dontAnimate()
                    .apply(options);

            // Stores the already-filled options on the model, after they were applied to the
            // request.
            imageSizeModel.setRequestOptions(options);
        }

        // A 100 ms cross-fade transition is set on both branches.
        drawableGlideRequest.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory
                .Builder(100)
                .setCrossFadeEnabled(true)
                .build()));

        // The config's listener is attached before into(), which starts the load; Glide requires
        // into(ImageView) on the main thread.
        drawableGlideRequest
                .listener(config.createRequestListener())
                .into(imageView);
    }

    /***
     * 加载本地图片
     */
    public void loadLocal(LocalLoadConfig config, @NonNull ImageView imageView) {

        if (glide == null) {
            return;
        }

        RequestOptions options = new RequestOptions();

        RequestBuilder<Drawable> drawableGlideRequest;

        // Unlike loadHttp, the placeholder always serves as the error image and no separate error
        // image is read.
        if (config.getPlaceholder() != null) {
            options.placeholder(config.getPlaceholder());
            options.error(config.getPlaceholder());
        }

        if (ArrayUtils.isNotEmpty(config.getTransformations())) {
            options.transforms(config.getTransformations());
        }

        drawableGlideRequest = glide.load(config.getSource())
                .apply(options);

        // Animation is either switched off or given a 100 ms cross-fade, as the config asks.
        if (config.getAnimationDisabled()) {
            drawableGlideRequest.dontAnimate();
        } else {
            drawableGlideRequest.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory
                    .Builder(100)
                    .setCrossFadeEnabled(true)
                    .build()));
        }

        drawableGlideRequest
                .listener(config.createRequestListener())
                .into(imageView);
    }

    public void loadGif(String src, ImageView imageView, int placeHolderRes, int width, int height, int
            roundDegree, NewRequestListener<Drawable> listener) {
        if (null == glide) {
            return;
        }
        // Decodes the source as an animated GIF rather than a still image.
        RequestBuilder<GifDrawable> glideRequest = glide.asGif();
        // Resource ids are positive, so 0 or less means no placeholder; a missing or failing
        // resource is ignored and the load goes on without one.
        if (0 < placeHolderRes) {
            try {
                Drawable placeHolder = ContextCompat.getDrawable(imageView.getContext(), placeHolderRes);
                if (null != placeHolder) {
                    glideRequest
                            .error(placeHolder);
                    glideRequest.
                            placeholder(placeHolder);
                }
            } catch (Exception error) {
                // Intetionally ignored
            }
        }
        // Forwards Glide's callbacks to the caller's listener and returns false so Glide still
        // updates the ImageView; the URL is rewritten by buildResizedUrl only when width is
        // positive, so with width 0 height has no effect.
        RequestBuilder<GifDrawable> requestBuilder = glideRequest.addListener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                        boolean isFirstResource) {
                if (null != listener) {
                    listener.onLoadFailed(isFirstResource);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (null != listener) {
                    listener.onResourceReady(resource);
                }
                return false;
            }
        })
                .load(width > 0 ? buildResizedUrl(src, width, height) : src);
        // Rounding is added only for a positive radius, in pixels as RoundedCorners takes them.
        if (roundDegree > 0) {
            requestBuilder = requestBuilder
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(roundDegree)));
        }
        requestBuilder.into(imageView);
    }

    /**
     * Square variant: the one size is passed as both width and height to loadGif.
     */
    public void loadGifCompact(String src, ImageView imageView, int palceHolder, int sizeWidthAndHeight, int
            roundDegree, NewRequestListener<Drawable> listener) {
        loadGif(src, imageView, palceHolder, sizeWidthAndHeight, sizeWidthAndHeight, roundDegree, listener);
    }

    /**
     * Wraps the view in a SoftReference and passes placeholder 0, which selects the random
     * placeholder in loadUrlWithListener.
     */
    public void loadUrl(String httpUrl, ImageView imageView) {
        SoftReference<ImageView> imageViewSoftReference = new SoftReference<>(imageView);
        loadUrlSized(httpUrl, imageViewSoftReference, 0, 0);
    }

    public void loadUrlSized(String httpUrl, SoftReference<ImageView> imageView, int palceHolder, int width) {
        loadUrlWithListener(httpUrl, imageView, null, palceHolder, width);
    }

    public void loadUrlWithListener(String httpUrl, SoftReference<ImageView> imageView, ImageDownloadListener
            imageDownloadListener, int palceHolder, int error) {
        // Returns when the reference or the view it holds is gone.
        if (imageView == null || imageView.get() == null) {
            return;
        }
        // Placeholder 0 picks the config's random placeholder; otherwise the given resource ids
        // serve as placeholder and error. Both branches circle-crop the image.
        if (palceHolder == 0) {
            loadHttp(HttpLoadConfig.create(httpUrl)
                    .setRandomPlaceholder()
                    .addCircleCrop(), imageView.get());
        } else {
            loadHttp(HttpLoadConfig.create(httpUrl)
                    .setPlaceholder(palceHolder)
                    .setError(error)
                    .addCircleCrop(), imageView.get());
        }
    }

    /**
     * Same as loadAndCache with isCache true.
     */
    public void loadUrlDownloaded(String httpUrl, SoftReference<ImageView> imageView,
                                  @Nullable ImageDownloadListener listener) {
        loadAndCache(httpUrl, imageView, listener, true);
    }

    public void loadAndCache(String httpUrl, SoftReference<ImageView> imageView,
                             @Nullable ImageDownloadListener listener, boolean isCache) {
        // Null or empty URLs and a missing RequestManager end the call silently.
        if (glide == null || TextUtils.isEmpty(httpUrl)) {
            return;
        }
        // One-element arrays let the anonymous listener clear these captured locals after the
        // load, since a lambda or inner class may only capture effectively final variables.
        DownloadConfig[] finalConfig = new DownloadConfig[]{
                DownloadConfig.create(httpUrl)
        };
        RequestOptions options = new RequestOptions();
        // Skips the memory and disk caches, so every call fetches the URL again.
        RequestBuilder<Drawable> drawableGlideRequest = glide.load(httpUrl).skipMemoryCache(true).diskCacheStrategy
                (DiskCacheStrategy.NONE)
                .apply(options);

        ImageDownloadListener[] finalListener = new ImageDownloadListener[]{
                listener
        };

        // A default listener is built only when the caller gave none; a caller's listener is used
        // as is, and the view resizing below then does not happen.
        if (finalListener[0] == null) {
            finalListener[0] = new ImageDownloadListener() {
                @Override
                public void onLoadFail(String src, Exception e) {
                    finalListener[0] = null;
                    finalConfig[0] = null;
                }

                @Override
                public void onLoadSuccess(String src, Drawable drawable) {
                    // Aspect ratio as width divided by height; e.g. a 1200x600 drawable gives 2.0.
                    double radio = drawable.getIntrinsicWidth() * 1.0 / drawable.getIntrinsicHeight();
                    if (null != imageView.get()) {
                        // With isCache, the view's width becomes the shorter screen side and its
                        // height that width divided by the ratio; e.g. a 1080x2340 screen and
                        // ratio 2.0 give 1080x540.
                        if (isCache) {
                            int minWidth = Math.min(StatusBarUtil.getScreenWidth(),
                                    StatusBarUtil.getScreenHeight());
                            ViewGroup.LayoutParams layoutParams = imageView.get().getLayoutParams();
                            layoutParams.width = minWidth;
                            layoutParams.height = (int) (minWidth / radio);
                            imageView.get().setLayoutParams(layoutParams);
                        }
                        // The drawable is set in a runnable posted to the view, so it is applied
                        // on the UI thread after the new layout params.
                        imageView.get().post(() -> setImage(imageView, drawable));
                    }
                    // Clears both slots once the load has finished, on success as on failure.
                    finalListener[0] = null;
                    finalConfig[0] = null;
                }

                private void setImage(SoftReference<ImageView> imageView, Drawable drawable) {
                    imageView.get().setImageDrawable(drawable);
                }
            };
        }
        // The listener is registered on the config before the config creates the Glide listener
        // and target that report to it.
        finalConfig[0].setDownloadListener(finalListener[0]);
        drawableGlideRequest
                .listener(finalConfig[0].createListener())
                .into(finalConfig[0].createTarget());
    }

    /**
     * The error id reaches loadUrlWithListener's error parameter through loadUrlSized's fourth
     * argument.
     */
    public void loadUrlAt(String httpUrl, int palceHolder, int error, ImageView imageView) {
        SoftReference<ImageView> imageViewSoftReference = new SoftReference<>(imageView);
        loadUrlSized(httpUrl, imageViewSoftReference, palceHolder, error);
    }

    /**
     * Glide's timeout() takes milliseconds, so timeout is read as milliseconds.
     */
    public void loadBitmapTarget(Uri uri, int timeout, NewCustomTarget<Bitmap> target) {
        if (null == glide) {
            return;
        }
        // Adapts Glide's CustomTarget to the caller's NewCustomTarget; a null target still runs
        // the load but drops every event.
        glide.asBitmap()
                .load(uri)
                .timeout(timeout)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (null != target) {
                            target.onLoadFailed(errorDrawable);
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        if (null != target) {
                            target.onLoadStarted(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
                            transition) {
                        if (null != target) {
                            target.onResourceReady(resource);
                        }
                    }

                    // Clear events are not forwarded here, unlike in downloadFileAsync.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Blocks until Glide has the file in its cache or the timeout passes, throwing on
     * interruption, failure or timeout; returns null only when glide is null.
     */
    public File downloadFile(Uri uri, int timeout, TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (null == glide) {
            return null;
        }
        return glide.downloadOnly()
                .load(uri)
                .submit()
                .get(timeout, timeUnit);
    }

    /**
     * Same adapter as loadBitmapTarget but for a File, and here clear events are forwarded as
     * well.
     */
    public void downloadFileAsync(Uri uri, int timeout, NewCustomTarget<File> target) {
        if (null == glide) {
            return;
        }
        glide.asFile()
                .load(uri)
                .timeout(timeout)
                .into(new CustomTarget<File>() {

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File>
                            transition) {
                        if (null != target) {
                            target.onResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (null != target) {
                            target.onLoadCleared(placeholder);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (null != target) {
                            target.onLoadFailed(errorDrawable);
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        if (null != target) {
                            target.onLoadStarted(placeholder);
                        }
                    }
                });
    }

    /***
     * 从网络加载到drawable中
     */
    public Drawable loadDrawableSync(HttpLoadConfig config) {

        if (glide == null) {
            return null;
        }

        RequestBuilder<Drawable> drawableGlideRequest;

        RequestOptions options = new RequestOptions();

        // The placeholder doubles as the error image; the config's own error image and
        // transformations are not read here.
        if (config.getPlaceholder() != null) {
            options.placeholder(config.getPlaceholder());
            options.error(config.getPlaceholder());
        }

        // Loads the raw config.url rather than an ImageSizeModel.
        drawableGlideRequest = glide.load(config.url).apply(options);

        if (config.getAnimationDisabled()) {
            drawableGlideRequest.dontAnimate();
        } else {
            drawableGlideRequest.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory
                    .Builder(100)
                    .setCrossFadeEnabled(true)
                    .build()));
        }

        try {
            // Blocks for the drawable at full source size, which Glide refuses on the main thread;
            // any failure is logged and yields null, so callers must handle null.
            return drawableGlideRequest.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception error) {
            MetaLog.INSTANCE.errorMessage("loadHtmlImage A error has occurs with error: " + error.getMessage(), false);
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Matches loadLocal except that no transformations are applied.
     */
    public void loadLocalView(LocalLoadConfig config, @NonNull ImageView imageView) {

        if (glide == null) {
            return;
        }

        RequestOptions options = new RequestOptions();

        RequestBuilder<Drawable> drawableGlideRequest;

        if (config.getPlaceholder() != null) {
            options.placeholder(config.getPlaceholder());
            options.error(config.getPlaceholder());
        }

        drawableGlideRequest = glide.load(config.getSource())
                .apply(options);

        if (config.getAnimationDisabled()) {
            drawableGlideRequest.dontAnimate();
        } else {
            drawableGlideRequest.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory
                    .Builder(100)
                    .setCrossFadeEnabled(true)
                    .build()));
        }

        drawableGlideRequest
                .listener(config.createRequestListener())
                .into(imageView);
    }

    public void loadUrlWithFallback(String httpUrl, SoftReference<ImageView> imageView,
                                    @Nullable ImageDownloadListener listener) {
        // Like loadAndCache but with Glide's normal caching and no view resizing; the default
        // listener only sets the drawable.
        if (glide == null || TextUtils.isEmpty(httpUrl)) {
            return;
        }
        DownloadConfig[] finalConfig = new DownloadConfig[]{
                DownloadConfig.create(httpUrl)
        };
        RequestOptions options = new RequestOptions();
        RequestBuilder<Drawable> drawableGlideRequest = glide.load(httpUrl)
                .apply(options);

        ImageDownloadListener[] finalListener = new ImageDownloadListener[]{
                listener
        };

        if (finalListener[0] == null) {
            finalListener[0] = new ImageDownloadListener() {
                @Override
                public void onLoadFail(String src, Exception e) {
                    finalListener[0] = null;
                    finalConfig[0] = null;
                }

                @Override
                public void onLoadSuccess(String src, Drawable drawable) {
                    // Checks both the reference and the view it holds before posting.
                    if (null != imageView && null != imageView.get()) {
                        imageView.get().post(() -> setImage(imageView, drawable));
                    }
                    finalListener[0] = null;
                    finalConfig[0] = null;
                }

                private void setImage(SoftReference<ImageView> imageView, Drawable drawable) {
                    imageView.get().setImageDrawable(drawable);
                }
            };
        }
        finalConfig[0].setDownloadListener(finalListener[0]);
        drawableGlideRequest
                .listener(finalConfig[0].createListener())
                .into(finalConfig[0].createTarget());
    }

    /**
     * Loads a File at a square override size in pixels with rounded corners; radius must be
     * positive, which RoundedCorners requires.
     */
    public void loadFile(File source, int widthAndHeight, int radius, ImageView target, NewRequestListener<Drawable>
            listener) {
        if (null == glide) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .override(widthAndHeight, widthAndHeight);
        glide.load(source)
                .apply(options)
                .listener(new RequestListener<Drawable>() {

                    // Returning false from both callbacks lets Glide still update the target view.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (null != listener) {
                            listener.onResourceReady(resource);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (null != listener) {
                            listener.onLoadFailed(isFirstResource);
                        }
                        return false;
                    }
                }).into(target);
    }

    public <R> void loadRoundedUrl(String url, float roundRadius, ImageView target,
                                   ImageLoadListener imageLoadListener) {
        if (null == glide) {
            return;
        }
        // roundRadius is in dp and converted to pixels; SIZE_ORIGINAL keeps the source dimensions.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dpToPx(target.getContext(), roundRadius)))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        // On failure a ColorDrawable of the next placeholder color is shown, and the listener
        // receives a null source with Glide's exception.
        glide.load(ImageLoadConfig.resolveUrl(url))
                .error(new ColorDrawable(ImageLoadConfig.nextPlaceholderColor()))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (null != imageLoadListener) {
                            imageLoadListener.onLoadSuccess(resource);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (null != imageLoadListener) {
                            imageLoadListener.onLoadFail(null, e);
                        }
                        return false;
                    }
                })
                .into(target);
    }

    public void loadLocalCached(LocalLoadConfig config, @NonNull ImageView imageView) {
        if (glide == null) {
            return;
        }

        RequestOptions options = new RequestOptions();

        RequestBuilder<Drawable> drawableGlideRequest;

        if (config.getPlaceholder() != null) {
            options.placeholder(config.getPlaceholder());
            options.error(config.getPlaceholder());
        }

        if (ArrayUtils.isNotEmpty(config.getTransformations())) {
            options.transforms(config.getTransformations());
        }

        // Bypasses the memory and disk caches, so changes to a file behind the same source are
        // picked up on each load.
        drawableGlideRequest = glide.load(config.getSource())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options);

        if (config.getAnimationDisabled()) {
            drawableGlideRequest.dontAnimate();
        } else {
            drawableGlideRequest.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory
                    .Builder(100)
                    .setCrossFadeEnabled(true)
                    .build()));
        }

        drawableGlideRequest
                .listener(config.createRequestListener())
                .into(imageView);
    }

    /**
     * Uri counterpart of loadFile at original size; radius must be positive, as RoundedCorners
     * requires.
     */
    public void loadUriRounded(Uri source, int radius, ImageView target, NewRequestListener<Drawable> listener) {
        if (null == glide) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        glide.load(source)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (null != listener) {
                            listener.onResourceReady(resource);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (null != listener) {
                            listener.onLoadFailed(isFirstResource);
                        }
                        return false;
                    }
                }).into(target);
    }

    /***
     * 加载网络GIF 图片
     */
    public void loadGifHttp(HttpLoadConfig config, @NonNull ImageView imageView) {

        if (glide == null) {
            return;
        }

        RequestOptions options = new RequestOptions();

        RequestBuilder<GifDrawable> drawableGlideRequest;

        // Same placeholder and error rules as loadHttp.
        if (config.getPlaceholder() != null) {
            options.placeholder(config.getPlaceholder());
            options.error(config.getError() == null ? config.getPlaceholder() : config.getError());
        }

        if (ArrayUtils.isNotEmpty(config.getTransformations())) {
            options.transforms(config.getTransformations());
        }

        config.buildModel();

        // Loads config.url directly as a GIF and attaches the config's GIF-specific listener.
        drawableGlideRequest = glide.asGif()
                .load(config.url)
                .apply(options);

        if (config.getAnimationDisabled()) {
            drawableGlideRequest.dontAnimate();
        } else {
            drawableGlideRequest.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory
                    .Builder(100)
                    .setCrossFadeEnabled(true)
                    .build()));
        }

        drawableGlideRequest
                .listener(config.createGifRequestListener())
                .into(imageView);
    }

    /**
     * Pauses this manager's requests until resume() is called.
     */
    public void pause() {
        glide.pauseRequests();
    }

    /**
     * Callback for loadGif, loadFile and loadUriRounded; the wrappers pass only the first-resource
     * flag or the resource and ignore the returned boolean.
     */
    public interface NewRequestListener<R> {

        public boolean onLoadFailed(boolean isFirstResource);

        public boolean onResourceReady(R resource);
    }
}
