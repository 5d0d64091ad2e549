/*
 * Values that select the upload strategy in startUpload.
 */
package com.meta.common.manager.oss;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({OssUploadType.UPLOAD_TYPE_1, OssUploadType.UPLOAD_TYPE_2, OssUploadType.UPLOAD_TYPE_3, OssUploadType.UPLOAD_TYPE_5})
@Retention(RetentionPolicy.SOURCE)
public @interface OssUploadType {
    /**
     * 简单上传
     */
    int UPLOAD_TYPE_1 = 1;
    /**
     * 追加上传
     */
    int UPLOAD_TYPE_2 = 2;
    /**
     * 断点续传
     */
    int UPLOAD_TYPE_3 = 3;

    // Left out of the IntDef list, so lint rejects it where @OssUploadType is required, and
    // startUpload does nothing for it.
    int UPLOAD_TYPE_4 = 4;

    /**
     * 按 Uri 上传
     */
    int UPLOAD_TYPE_5 = 5;

}
