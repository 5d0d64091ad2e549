/*
 * Custom URI scheme names, each paired with a form that already ends in :// so it can be joined
 * directly.
 */
package com.meta.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : doc : scheme 跳转自定义的
 * </pre>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RouterScheme {

    String WEELIFE_SCHEME_NAME = "weelife";
    String WEELIFE_SCHEME = WEELIFE_SCHEME_NAME + "://";
    String RONG_SCHEME_NAME = "rong";
    String RONG_SCHEME = RONG_SCHEME_NAME + "://";
    /**
     * 推送 外部跳转 scheme 特殊处理
     */
    String PUSH_MESSAGE_SCHEME_NAME = "push_message";
    String PUSH_MESSAGE_SCHEME = PUSH_MESSAGE_SCHEME_NAME + "://";

}
