/*
 * Receives the outcome of one SLS upload, tagged with the sender's config id.
 */
package com.meta.cloudladder.aliyun;

public interface SendLogCallback {
    void onCall(int configId, String requestId);

    void onError(int configId, int resultCode, String requestId, String errorMessage);
}
