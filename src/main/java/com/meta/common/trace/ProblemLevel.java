/*
 * Names problem-log severity levels as lowercase string constants; the source-retained annotation
 * is dropped at compile time and enforces nothing at runtime.
 */
package com.meta.common.trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能简述：问题日志级别（按照级别从高到底的顺序）
 **/
@Retention(RetentionPolicy.SOURCE)
public @interface ProblemLevel {
    String LEVEL_FATAL = "fatal";

    String LEVEL_ERROR = "error";

    String LEVEL_WARNING = "warning";

    String LEVEL_INFO = "info";

    String LEVEL_DEBUG = "debug";

    String LEVEL_VERBOSE = "verbose";

}
