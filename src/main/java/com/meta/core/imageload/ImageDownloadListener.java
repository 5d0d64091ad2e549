/*
 * Callback pair for a download; each method passes back the url asked for, plus either the failure
 * or the drawable.
 */
package com.meta.core.imageload;

import android.graphics.drawable.Drawable;

/** Result of a download, keyed by the url asked for. */
public interface ImageDownloadListener {
    void onLoadFail(String url, Exception e);

    void onLoadSuccess(String url, Drawable drawable);
}
