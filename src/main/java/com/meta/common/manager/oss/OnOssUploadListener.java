/*
 * Receives one upload's outcome: a URL or an error message.
 */
package com.meta.common.manager.oss;

public interface OnOssUploadListener {

    void onCompletion(String downloadUrl);

    void onError(String error);
}
