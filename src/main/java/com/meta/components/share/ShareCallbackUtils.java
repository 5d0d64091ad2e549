/*
 * Static holder for one share-error reporting hook.
 */
package com.meta.components.share;

public final class ShareCallbackUtils {

    // 目前不做任何处理
    public static void reportError(ShareManager.ShareCallback callback, String content, int httpStatusCode, Throwable throwable) {
    }
}
