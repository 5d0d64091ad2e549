package com.meta.common.constants;

/**
 * <pre>
 *     desc   : 存放 文件类型
 * </pre>
 */
public @interface FileType {
    /**
     * The values are string codes and are compared as text, not as numbers.
     */
    String FILE_TYPE_IMAGE = "3";
    String FILE_TYPE_VIDEO = "9";
    String FILE_TYPE_LOG = "700";
}
