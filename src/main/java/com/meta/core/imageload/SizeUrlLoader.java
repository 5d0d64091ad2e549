/*
 * Glide model loader that turns an ImageSizeModel into the URL string to fetch. The actual stream
 * download is left to the GlideUrl-to-InputStream loader, which the nested Factory obtains from
 * Glide's MultiModelLoaderFactory. Glide calls build on the factory to create the loader, then
 * calls getUrl for each request with the target's width and height.
 */
package com.meta.core.imageload;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.meta.core.imageload.glide.ImageLoadStrategy;

import java.io.InputStream;

public class SizeUrlLoader extends BaseGlideUrlLoader<ImageSizeModel> {
    private static final String TAG = "SizeUrlLoader";
    private SizeUrlLoader self = this;

    protected SizeUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader, new ModelCache<>());
    }

    @Override
    public boolean handles(@NonNull ImageSizeModel model) {
        // Accepts every ImageSizeModel, so no model is passed on to another loader.
        return true;
    }

    @Override
    protected String getUrl(ImageSizeModel model, int width, int height, Options options) {
        String result = model.getUrl();
        // A fixed-size model keeps its stored URL, and any other model gets a URL from
        // ImageLoadStrategy for the requested width and height.
        if (!model.isFixedSize()) {
            result = ImageLoadStrategy.getImageUrl(model, width, height);
        }
        return result;
    }


    public static final class Factory implements ModelLoaderFactory<ImageSizeModel, InputStream> {
        Factory() {
        }

        @NonNull
        @Override
        public ModelLoader<ImageSizeModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new SizeUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

}
