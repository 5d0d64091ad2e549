/*
 * Classification codes accepted by the IntDef; the uploaders themselves take the classification as
 * a String.
 */
package com.meta.common.manager.oss;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({OssUploadFileClassify.CLASSIFY_3, OssUploadFileClassify.CLASSIFY_16})
@Retention(RetentionPolicy.SOURCE)
public @interface OssUploadFileClassify {
    /**
     * 通用
     */
    int CLASSIFY_3 = 3;

    int CLASSIFY_16 = 16;

}
