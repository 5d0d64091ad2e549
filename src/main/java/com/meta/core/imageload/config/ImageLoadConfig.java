/*
 * Generic builder base for image load settings. Subclasses pass themselves as T so every chained
 * setter returns the subclass, and each subclass supplies the source key reported on failure.
 * Setters collect a placeholder, an error drawable, a listener and an ordered list of bitmap
 * transformations, which the getters turn into Glide pieces. Placeholder and error drawables that
 * are plain colors are reshaped to match the rounded or circular transformations in the list.
 * getTransformations puts a CenterCrop in front unless disableDefaultCrop was called.
 */
package com.meta.core.imageload.config;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meta.core.base.BaseDomainConfig;
import com.meta.core.imageload.CircleColorDrawable;
import com.meta.core.imageload.ImageLoadListener;
import com.meta.core.imageload.ImageSizeModel;
import com.meta.core.imageload.RoundColorDrawable;
import com.meta.core.imageload.glide.GlideDiskCache;
import com.meta.core.imageload.transformation.AutoRoundedCorners;
import com.meta.core.imageload.transformation.CenterCrop;
import com.meta.core.imageload.transformation.CircleCrop;
import com.meta.core.imageload.transformation.CircleCropBorder;
import com.meta.core.imageload.transformation.GaussianBlur;
import com.meta.core.imageload.transformation.RoundedCorners;
import com.meta.core.thread.ThreadManager;
import com.meta.core.utils.CollectionUtils;
import com.meta.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类是一个builder模式的图片加载配置。默认情况下都CenterCrop
 */
public abstract class ImageLoadConfig<T extends ImageLoadConfig> {
    /**
     * Shared by every config of every subclass, so the random placeholder colors cycle across all
     * loads rather than per config.
     */
    private static int colorIndex;
    /**
     * Applied in list order; getTransformations may insert a CenterCrop at index 0 of this same
     * list.
     */
    protected List<Transformation<Bitmap>> transformations = new ArrayList<Transformation<Bitmap>>();
    private ImageLoadListener listener;
    private Drawable placeholder;
    private Drawable error;
    private boolean noDefaultCrop = false;
    private boolean animationDisabled = false;

    /**
     * The cycle used by nextPlaceholderColor, eight entries long.
     */
    private static int[] placeholderColors = {
            Color.parseColor("#4b4b5a"),
            Color.parseColor("#5d655f"),
            Color.parseColor("#5E3D50"),
            Color.parseColor("#566C73"),
            Color.parseColor("#826b48")
            , Color.parseColor("#64483d")
            , Color.parseColor("#134857")
            , Color.parseColor("#734440")
    };

    /**
     * Every subclass routes its string sources through this, so BaseDomainConfig's domain
     * replacement applies to all of them.
     */
    public static String resolveUrl(String urlStr) {
        return BaseDomainConfig.replaceDomain(urlStr);
    }

    /**
     * 设置错误图资源ID
     */
    public T setError(@DrawableRes  int resId) {
        // A failed lookup is swallowed and leaves the previous error drawable, which may be null.
        try {
            error = ResUtils.getDrawable(resId);
        } catch (Exception e) {

        }
        // The unchecked cast holds because each subclass names itself as T.
        return (T) this;
    }

    public T setPlaceholder(@DrawableRes  int resId) {
        // As with setError, a failing lookup keeps the earlier placeholder.
        try {
            placeholder = ResUtils.getDrawable(resId);
        } catch (Exception e) {

        }
        return (T) this;
    }

    /**
     * 设置占位为随机颜色背景
     */
    public T setRandomPlaceholder() {
        placeholder = new ColorDrawable(nextPlaceholderColor());
        return (T) this;
    }

    /**
     * 设置默认占位颜色背景
     */
    public T setDefaultPlaceholder() {
        return setPlaceholderColor(Color.parseColor("#eeeeee"));
    }

    /**
     * 设置占位颜色背景
     */
    public T setPlaceholderColor(@ColorInt int color) {
        placeholder = new ColorDrawable(color);
        return (T) this;
    }

    public static int nextPlaceholderColor() {
        // Returns the color at the shared index, then advances the index and wraps it to 0 after
        // the last entry. Example: at index 7 the eighth color is returned and the index becomes
        // 0.
        int color = placeholderColors[colorIndex];
        colorIndex++;
        if (colorIndex > placeholderColors.length - 1) {
            colorIndex = 0;
        }
        return color;
    }

    /**
     * 加入圆角
     */
    public T addRoundedCorners(int radiusDp) {
        transformations.add(new RoundedCorners(radiusDp));
        return (T) this;
    }

    /**
     * 四角圆角，以及可以任意修改宽高
     */
    public T addRoundedCornersOffset(int radiusDp,int modifyWidthDp, int modifyHeightDp) {
        transformations.add(new RoundedCorners(radiusDp, modifyWidthDp, modifyHeightDp));
        return (T) this;
    }

    public T addRoundedCornersOffsetType(int radiusDp,int modifyWidthDp,int modifyHeightDp,RoundedCorners.CornerType
            cornerType) {
        transformations.add(new RoundedCorners(radiusDp,0, modifyWidthDp, modifyHeightDp, cornerType));
        return (T) this;
    }

    public T addRoundedCornersType(int radiusDp, int modifyDp, RoundedCorners.CornerType cornerType) {
        transformations.add(new RoundedCorners(radiusDp, modifyDp, cornerType));
        return (T) this;
    }

    public T addRoundedCornersTypeOnly(int radiusDp, RoundedCorners.CornerType cornerType) {
        transformations.add(new RoundedCorners(radiusDp, 0, cornerType));
        return (T) this;
    }

    public T addAutoRoundedCorners(int radiusDp) {
        transformations.add(new AutoRoundedCorners(radiusDp));
        return (T) this;
    }

    public T addAutoRoundedCornersSized(int radiusDp,int modifyWidthDp, int modifyHeightDp) {
        transformations.add(new AutoRoundedCorners(radiusDp, modifyWidthDp, modifyHeightDp));
        return (T) this;
    }


    /**
     * 添加头像默认背景边框色
     */
    public T addAvatarBorder() {
       // Uses a 1 dp border and a color resource id, which addCircleBorder resolves through
       // ResUtils.getColor.
       return addCircleBorder(1, com.meta.core.R.color.avatar_border);
    }

    public T addCircleBorder(int widthDp,int color) {
        transformations.add(new CircleCropBorder(widthDp, ResUtils.getColor(color)));
        return (T) this;
    }

    /**
     * 添加圆形边框线
     */
    public T addCircleBorderSized(int widthDp,int color) {
        // Unlike addCircleBorder, color here is a color value used as is, not a resource id.
        transformations.add(new CircleCropBorder(widthDp, color));
        return (T) this;
    }
    /**
     * 添加重度高斯模糊
     */
    public T addGaussianBlur() {
        transformations.add(new GaussianBlur(25, 8));
        return (T) this;
    }

    /**
     * 轻度高斯模糊
     */
    public T addLightBlur(){
        // Differs from addGaussianBlur only in the two arguments given to GaussianBlur.
        transformations.add(new GaussianBlur(15, 6));
        return (T) this;
    }

    /**
     * 添加圆形裁剪，四角变成一个完整的圆
     */
    public T addCircleCrop() {
        transformations.add(new CircleCrop());
        return (T) this;
    }

    /**
     * 禁止填默认的CenterCrop
     */
    public T disableDefaultCrop() {
        noDefaultCrop = true;
        return (T) this;
    }

    public T setListener(ImageLoadListener listener) {
        this.listener = listener;
        return (T) this;
    }

    public T loadListener(ImageLoadListener listener) {
        return setListener(listener);
    }

    public T applyDefaults() {
        // The only default applied is the flat default placeholder color.
        return setDefaultPlaceholder();
    }

    /**
     * 禁止渐现动画
     */
    public T disableAnimation() {
        // Read back through getAnimationDisabled.
        animationDisabled = true;
        return (T) this;
    }

    public Transformation<Bitmap> getTransformation() {
        // Unless the default crop is disabled, a CenterCrop is returned alone and the collected
        // list is ignored. With it disabled, only the first collected transformation is used, or
        // null when none were added.
        if (!noDefaultCrop) {
            return new CenterCrop();
        }

        if (transformations.size() > 0) {
            return transformations.get(0);
        }

        return null;
    }

    public RequestListener<Drawable> createRequestListener() {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                    isFirstResource) {
                if (listener != null) {
                    listener.onLoadFail(getSourceKey(), e);
                }
                // Returning false leaves Glide to its normal handling, so the error drawable is
                // still shown on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                if (listener != null) {
                    // The listener gets only the drawable; the source key is reported only on
                    // failure.
                    listener.onLoadSuccess(resource);
                }
                if (model instanceof ImageSizeModel) {
                    if (dataSource == DataSource.REMOTE) {
                        // remote images are handed to the disk cache off the main thread
                        ThreadManager.getInstance().execute(() -> GlideDiskCache.downsampleCachedImage((ImageSizeModel) model));
                    }
                }
                // False again, so Glide still hands the drawable to the target and runs any
                // transition.
                return false;
            }
        };
    }

    /**
     * Same flow as createRequestListener, but for GIF resources, including the background step for
     * remote ImageSizeModel sources.
     */
    public RequestListener<GifDrawable> createGifRequestListener() {
        return new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean
                    isFirstResource) {
                if (listener != null) {
                    listener.onLoadFail(getSourceKey(), e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadSuccess(resource);
                }

                if (model instanceof ImageSizeModel) {
                    if (dataSource == DataSource.REMOTE) {
                        // remote images are handed to the disk cache off the main thread
                        ThreadManager.getInstance().execute(() -> GlideDiskCache.downsampleCachedImage((ImageSizeModel) model));
                    }
                }
                return false;
            }
        };
    }


    /**
     * The key handed to ImageLoadListener.onLoadFail: the resolved URL for HttpLoadConfig and the
     * stored source for LocalLoadConfig.
     */
    protected abstract Object getSourceKey();

    public Drawable getPlaceholder() {
        // Reshaping runs on every call, so the returned drawable reflects the transformations
        // added up to that point.
        applyTransformsToPlaceholder();
        return placeholder;
    }

    private void applyTransformsToPlaceholder() {
        // Only a flat color placeholder is reshaped, and resource drawables pass through
        // unchanged. Example: a color placeholder with CircleCrop then RoundedCorners ends as a
        // RoundColorDrawable using that RoundedCorners radius.
        if (placeholder instanceof ColorDrawable) {
            int color = ((ColorDrawable) placeholder).getColor();
            for (Transformation t : transformations) {
                if (t instanceof RoundedCorners) {
                    // Each matching transformation overwrites the previous result using the
                    // original color, so the last shape in the list wins.
                    placeholder = new RoundColorDrawable(color, ((RoundedCorners) t).getRadius());
                } else if (t instanceof AutoRoundedCorners) {
                    placeholder = new RoundColorDrawable(color);
                } else if (t instanceof CircleCrop) {
                    placeholder = new CircleColorDrawable(color);
                } else if (t instanceof CircleCropBorder) {
                    placeholder = new CircleColorDrawable(color, ((CircleCropBorder) t).getBorderWidth(), ((CircleCropBorder) t).getBorderColor());
                }
            }
        }
    }

    public Drawable getError() {
        applyTransformsToError();
        return error;
    }

    private void applyTransformsToError() {
        // Same reshaping as applyTransformsToPlaceholder, applied to the error drawable; only a
        // ColorDrawable error is affected.
        if (error instanceof ColorDrawable) {
            int color = ((ColorDrawable) error).getColor();
            for (Transformation t : transformations) {
                if (t instanceof RoundedCorners) {
                    error = new RoundColorDrawable(color, ((RoundedCorners) t).getRadius());
                } else if (t instanceof AutoRoundedCorners) {
                    error = new RoundColorDrawable(color);
                } else if (t instanceof CircleCrop) {
                    error = new CircleColorDrawable(color);
                } else if (t instanceof CircleCropBorder) {
                    error = new CircleColorDrawable(color, ((CircleCropBorder) t).getBorderWidth(), ((CircleCropBorder) t).getBorderColor());
                }
            }
        }
    }

    public Transformation<Bitmap>[] getTransformations() {
        if (!noDefaultCrop) {
            // The CenterCrop is inserted into the stored list itself, so each call adds one more
            // at the front. The array then holds it first, followed by the transformations in the
            // order they were added.
            transformations.add(0, new CenterCrop());
        }
        int size = CollectionUtils.size(transformations);
        Transformation[] t = new Transformation[size];
        for (int i = 0; i < size; i++) {
            t[i] = transformations.get(i);
        }
        return t;
    }

    public boolean getAnimationDisabled() {
        return animationDisabled;
    }
}
