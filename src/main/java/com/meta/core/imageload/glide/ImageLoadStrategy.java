/*
 * Picks a sized URL tag for an image from the larger requested dimension, preferring a size whose
 * data is already in Glide's disk cache, and records the chosen tag and size on the model. The
 * first strategy whose border size is not minSize fixes the fallback size; from that strategy
 * onward each one's upper limit is checked against the cache in list order.
 */
package com.meta.core.imageload.glide;

import android.util.Log;

import com.meta.core.imageload.ImageSizeModel;
import com.meta.core.imageload.glide.sizeStrategy.BigSizeStrategy;
import com.meta.core.imageload.glide.sizeStrategy.ISizeStrategy;
import com.meta.core.imageload.glide.sizeStrategy.MiddleSizeStrategy;
import com.meta.core.imageload.glide.sizeStrategy.OriginalSizeStrategy;
import com.meta.core.imageload.glide.sizeStrategy.SmallSizeStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片加载策略
 */
public class ImageLoadStrategy {
    /**
     * Filled lazily. initSizeStrategies appends, so the list holds four entries only when it
     * started empty; any other count makes getImageUrl return "".
     */
    private static List<ISizeStrategy> sizeStrategies = new ArrayList<>();
    /**
     * Sentinel for "no border size", compared against each getBorderSize result.
     */
    public static int minSize = -1;
    public static int selectedSize;


    public static String getImageUrl(ImageSizeModel sizeModel, int width, int height) {

        if (sizeStrategies.size() != 4) {
            initSizeStrategies();
            if (sizeStrategies.size() != 4) {
                return "";
            }
        }

        int size = Math.max(width, height);

        // A zero or negative size skips all cache lookups and records size 0.
        if (size <= 0) {
            String tag = sizeModel.buildUrl(sizeModel.getUrl(),0,0);
            sizeModel.setTag(tag);
            sizeModel.setSize(0);
            return tag;
        }
        int src = minSize;
        for (int i = 0; i < sizeStrategies.size(); i++) {
            ISizeStrategy strategy = sizeStrategies.get(i);
            // Once src is found it stays fixed. Example: if SmallSizeStrategy returns minSize and
            // MiddleSizeStrategy returns a border, the middle, big and original upper limits are
            // checked in that order.
            if (src == minSize)
                src = strategy.getBorderSize(size);
            if (src == minSize)
                continue;
            int dst = strategy.getUpperLimit();
            String tag = sizeModel.buildUrl(sizeModel.getUrl(),dst,dst);
            File file = findCachedFile(tag);
            if (file != null) {
                sizeModel.setTag(tag);
                sizeModel.setSize(dst);
                return tag;
            }
        }
        // With no cache hit, src is used; if no strategy matched it is still minSize, so buildUrl
        // receives -1 for both sides.
        String tag = sizeModel.buildUrl(sizeModel.getUrl(), src, src);
        sizeModel.setTag(tag);
        sizeModel.setSize(src);
        return tag;

    }


    /**
     * Null means a cache miss or an unreachable cache.
     */
    private static File findCachedFile(String url) {
        File cachedSourceFile =GlideDiskCache.getDataCacheFile(url);
        if (cachedSourceFile != null)
            Log.d("ImageLoadStrategy",cachedSourceFile.getPath().toString());
        return cachedSourceFile;
    }


    private static List<ISizeStrategy> initSizeStrategies() {
        sizeStrategies.add(new SmallSizeStrategy());
        sizeStrategies.add(new MiddleSizeStrategy());
        sizeStrategies.add(new BigSizeStrategy());
        sizeStrategies.add(new OriginalSizeStrategy());
        return sizeStrategies;
    }

}
