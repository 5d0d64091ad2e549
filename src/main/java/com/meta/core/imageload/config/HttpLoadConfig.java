/*
 * URL-based load config. Both constructors resolve the URL through ImageLoadConfig.resolveUrl. The
 * URL then serves as the key passed to the load listener on failure, and buildModel wraps it with
 * the two flags into an ImageSizeModel for SizeUrlLoader.
 */
package com.meta.core.imageload.config;

import com.meta.core.imageload.ImageSizeModel;

/**
 * 根据uri加载图片。用户可以设置自己的占位图和错误图。
 */
public class HttpLoadConfig extends ImageLoadConfig<HttpLoadConfig> {
    /**
     * Public and only stored here; no code in this class reads it.
     */
    public boolean preload = false;
    public String url;
    private boolean cacheEnabled = true;
    private boolean forceRefresh = false;

    protected HttpLoadConfig(String urlStr) {
        url = ImageLoadConfig.resolveUrl(urlStr);
    }

    @Override
    protected Object getSourceKey() {
        return url;
    }

    /**
     * 构造对象，url或者uri
     */
    public static HttpLoadConfig create(String url) {
        return new HttpLoadConfig(url);
    }

    /**
     * 预加载
     *
     * @param url 图片地址
     * @param preload 预加载标记
     */
    public static HttpLoadConfig createWithPreload(String url, boolean preload) {
        return new HttpLoadConfig(url, preload);
    }

    protected HttpLoadConfig(String url, boolean preload) {
        this.url = ImageLoadConfig.resolveUrl(url);
        this.preload = preload;
    }

    public ImageSizeModel buildModel() {
        ImageSizeModel modelObject;
        modelObject = ImageSizeModel.forUrl(url);
        // Same flag mapping as DownloadConfig: cacheEnabled sets the webp flag and forceRefresh
        // sets the fixed-size flag.
        modelObject.setWebpEnabled(cacheEnabled);
        modelObject.setFixedSize(forceRefresh);
        return modelObject;
    }

    public HttpLoadConfig disableCache() {
        cacheEnabled = false;
        return this;
    }

    public HttpLoadConfig enableForceRefresh() {
        forceRefresh = true;
        return this;
    }
}
