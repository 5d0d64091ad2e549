package com.meta.common.manager.oss;

/**
 * description: 上传进度回调
 */
public interface OnOssProgressCallback {

    /**
     * 上传进度
     *
     * @param currentSize 当前进度
     * @param totalSize   总进度
     */
    void onProgress(long currentSize, long totalSize);
}
