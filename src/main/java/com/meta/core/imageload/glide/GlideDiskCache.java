/*
 * Reads and writes entries in Glide's disk cache from outside a normal load, reaching the cache
 * and the GlideContext through reflection and keeping both in static fields after the first
 * successful lookup. A cache file is found by rebuilding the key Glide would use: a data key from
 * a URL tag and an empty signature, or a resource key per registered resource class.
 * downsampleCachedImage uses the data lookup and, when the requested size is larger than the
 * cached image, stores that file again through writeToDiskCache. Errors are swallowed, so lookups
 * return null and writes only print a stack trace.
 */
package com.meta.core.imageload.glide;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideContext;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.meta.core.imageload.CustomGlideModule;
import com.meta.core.imageload.ImageSizeModel;
import com.meta.core.imageload.glide.key.DataCacheKey;
import com.meta.core.imageload.glide.key.DataCacheWriter;
import com.meta.core.imageload.glide.key.EmptySignature;
import com.meta.core.imageload.glide.key.ResourceCacheKey;
import com.meta.core.utils.BitmapUtil;
import com.meta.core.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * @Description: 读取本地缓存丶缓存下采样图片
 */
public class GlideDiskCache {
    /**
     * Set by getDiskCache and reused by later calls; if reflection yields null, the next call
     * walks the fields again.
     */
    private static DiskCache diskCache;
    /**
     * Set by getGlideContext on its first non-null read and never cleared.
     */
    private static GlideContext glideContext;


    /**
     * Looks up the data file by the model's tag but writes under the model's url key. Example:
     * size 1080 with a cached 720x480 image gives max 720, and 1080 > 720 triggers the write.
     */
    public static void downsampleCachedImage(ImageSizeModel imageSizeModel) {
        File dataCacheFile = GlideDiskCache.getDataCacheFile(imageSizeModel.getTag());
        if (dataCacheFile != null) {
            try {
                int[] imageDimens = BitmapUtil.getImageSize(dataCacheFile.getPath());
                int max=imageDimens[0]>imageDimens[1]?imageDimens[0]:imageDimens[1];
                // A requested size at or below the larger cached dimension leaves the cache
                // untouched.
                if (imageSizeModel.getSize() > max) {
                    writeToDiskCache(dataCacheFile, imageSizeModel.getRequestOptions().getOptions(), imageSizeModel.getUrl());
                }
                Log.d("GlideDiskCache"," maxSize  "+max +"  model  "+ imageSizeModel.getTag()+"  Height "+imageDimens[0]+"  Width "+imageDimens[1]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both on a cache miss and when any step throws, including failed reflection, so
     * callers cannot tell the two apart.
     */
    public static File getDataCacheFile(String tag) {
        try {

            DataCacheKey dataCacheKey = new DataCacheKey(new GlideUrl(tag), new EmptySignature());
            return getDiskCache().get(dataCacheKey);

        } catch (Exception e) {
            return null;
        }
    }

    // Reads Glide's internal disk cache via reflection: engine -> diskCacheProvider -> diskCache
    private static DiskCache getDiskCache() throws Exception {
        if (diskCache != null) {
            return diskCache;
        }
        // getDeclaredField does not search superclasses, so the builder's runtime class must
        // declare engine itself; a null engine throws on getClass and reaches the caller.
        Field engine = CustomGlideModule.getGlideBuilder().getClass().getDeclaredField("engine");
        engine.setAccessible(true);
        Engine enginer = (Engine) engine.get(CustomGlideModule.getGlideBuilder());
        Field diskCacheProvider = enginer.getClass().getDeclaredField("diskCacheProvider");
        diskCacheProvider.setAccessible(true);
        Object diskCacheObj = diskCacheProvider.get(enginer);
        Field diskCacheField = diskCacheObj.getClass().getDeclaredField("diskCache");
        diskCacheField.setAccessible(true);
        diskCache = (DiskCache) diskCacheField.get(diskCacheObj);
        return diskCache;
    }

    public static GlideContext getGlideContext() throws Exception {
        if (glideContext != null) {
            return glideContext;
        }
        // Glide.get builds the Glide singleton if it does not exist yet; the private glideContext
        // field is then read from it.
        Field engine = Glide.get(Utils.getContext()).getClass().getDeclaredField("glideContext");
        engine.setAccessible(true);
        glideContext = (GlideContext) engine.get(Glide.get(Utils.getContext()));
        return glideContext;
    }

    /**
     * Asks the registry which resource classes can turn the model class into transcodeClass and
     * tries a resource key for each in that order, returning the first hit. width, height and
     * options must match the values used when the resource was written, or the key differs and the
     * result is null.
     */
    public static File getResourceCacheFile(ImageSizeModel imageSizeModel, String url, int width, int height, Options options, Class<?> transcodeClass) {
        try {
            Class<?> originTranscodeClass = imageSizeModel.getRequestOptions().getResourceClass();
            List<Class<?>> list = getGlideContext().getRegistry().getRegisteredResourceClasses(imageSizeModel.getClass(), originTranscodeClass, transcodeClass);
            Map<Class<?>, Transformation<?>> resourceTransformation = imageSizeModel.getRequestOptions().getTransformations();
            for (int i = 0; i < list.size(); i++) {
                Class<?> resClass = list.get(i);
                GlideUrl glideUrl = new GlideUrl(url);
                // getTransformation throws when the request has no transformations; the catch
                // below turns that into null.
                ResourceCacheKey cacheKey = new ResourceCacheKey(getGlideContext().getArrayPool(), glideUrl, new EmptySignature(), width, height, getTransformation(resourceTransformation, resClass), resClass, options);
                File resourceCacheFile = getDiskCache().get(cacheKey);
                if (resourceCacheFile != null) {
                    return resourceCacheFile;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The field is read from the superclass of the builder's runtime class, so a builder whose
     * superclass lacks transcodeClass throws NoSuchFieldException to the caller.
     */
    public static Class<?> getTranscodeClass(RequestBuilder<?> requestBuilder) throws Exception {
        Field transcodeClassField = requestBuilder.getClass().getSuperclass().getDeclaredField("transcodeClass");
        transcodeClassField.setAccessible(true);
        return (Class<?>) transcodeClassField.get(requestBuilder);

    }

    /**
     * Picks an exact key match first, then the first key in map iteration order that is a
     * supertype of resourceClass. Example: keys {Bitmap} with resourceClass Bitmap returns that
     * entry; with an unrelated class it returns UnitTransformation; an empty map throws.
     */
    public static Transformation<?> getTransformation(Map<Class<?>, Transformation<?>> resourceTransformation, Class<?> resourceClass) {
        Transformation<?> transformation = resourceTransformation.get(resourceClass);

        if (transformation == null) {
            for (Map.Entry<Class<?>, Transformation<?>> entry : resourceTransformation.entrySet()) {
                if (entry.getKey().isAssignableFrom(resourceClass)) {
                    transformation = entry.getValue();
                    break;
                }
            }
        }
        if (transformation == null) {
            if (resourceTransformation.isEmpty()) {
                throw new IllegalArgumentException(
                        "Missing transformation for "
                                + resourceClass
                                + ". If you wish to ignore unknown resource types, use the optional"
                                + " transformation methods.");
            } else {
                transformation = UnitTransformation.get();
            }
        }
        return transformation;
    }

    public static void writeToDiskCache(File source, Options options, String url) {
        InputStream is = null;
        try {
            is = new FileInputStream(source);

            // The encoder is chosen by the stream's type from the registry's source encoders.
            Encoder sourceEncoder = getGlideContext().getRegistry().getSourceEncoder(is);
            DataCacheWriter writer = new DataCacheWriter(sourceEncoder, is, options);
            DataCacheKey cacheKey = new DataCacheKey(new GlideUrl(url), new EmptySignature());
            // The stream is closed only in finally, after put returns, so the writer must finish
            // reading it inside put.
            getDiskCache().put(cacheKey, writer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


}
