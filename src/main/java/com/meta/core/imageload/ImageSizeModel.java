/*
 * Carries an image URL into Glide together with a size, a tag, a fixed-size flag, request options
 * and a WebP switch, each set after forUrl creates the instance. buildUrl rewrites a given URL by
 * adding an x-oss-process=image parameter with resize and WebP format steps, skipping any step the
 * URL already has. Equality and hash code depend only on the URL, so two models for the same URL
 * compare equal whatever their other fields hold.
 */
package com.meta.core.imageload;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.meta.core.imageload.glide.ImageLoadStrategy;
import com.meta.core.utils.StringUtils;

public class ImageSizeModel {

    private String url;
    private int size;
    private RequestOptions requestOptions;
    private boolean webpEnabled = true;

    private String tag = "";

    private boolean fixedSize = false;

    private ImageSizeModel() {
    }

    public static ImageSizeModel forUrl(String url) {
        ImageSizeModel instance = new ImageSizeModel();
        instance.url = url;
        return instance;
    }

    /**
     * Works on the url argument, not on the field; null or empty input is returned unchanged.
     */
    public String buildUrl(String url, int intrinsicWidth, int intrinsicHeight) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        // A resize happens only when both sides exceed the selected size. The resize limits the
        // longest side to the larger of intrinsicWidth and intrinsicHeight.
        boolean needResize = intrinsicWidth > ImageLoadStrategy.selectedSize && intrinsicHeight > ImageLoadStrategy.selectedSize;

        // With no resize needed and WebP off, the URL comes back untouched, without the parameter.
        if (!needResize && !webpEnabled) {
            return url;
        }

        if (!url.contains("x-oss-process=image")) {
            if (url.contains("?")) {
                url += "&x-oss-process=image";
            } else {
                url += "?x-oss-process=image";
            }
        }

        // Any existing resize or format step is kept. For example, "a.png" at 2000x1500 becomes
        // "a.png?x-oss-process=image/resize,l_2000/format,webp", as long as both sides exceed the
        // selected size.
        if (needResize && !url.contains("/resize")) {
            url += "/resize,l_" + Math.max(intrinsicWidth, intrinsicHeight);
        }

        // WebP is on by default since webpEnabled starts true; e.g. "b.jpg?x=1" needing no resize
        // becomes "b.jpg?x=1&x-oss-process=image/format,webp".
        if (webpEnabled && !url.contains("/format")) {
            url += "/format,webp";
        }

        return url;
    }

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageSizeModel) {
            ImageSizeModel other = (ImageSizeModel) o;
            return Util.bothNullOrEqual(url, other.url);
        }
        return false;
    }

    public String getTag() {
        return tag;
    }

    public boolean isFixedSize() {
        return fixedSize;
    }

    public void setWebpEnabled(boolean webpEnabled) {
        this.webpEnabled = webpEnabled;
    }

    @Override
    public int hashCode() {
        // 17 for a null URL keeps hashCode consistent with equals, where two null URLs are equal.
        return url != null ? url.hashCode() : 17;
    }

    /**
     * Returns this for chaining, unlike the other setters.
     */
    public ImageSizeModel setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
