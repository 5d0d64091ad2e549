/*
 * Holds the string constants that callers pass as logLevel to LogFileManager.log and logAsync. The
 * annotation class only groups them, and the chosen text reaches LogFileExecutor unchanged.
 */
package com.meta.core.log

/**
 * 日志的级别
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LogLevel {
    companion object {
        /**
         * Verbose日志类型，用于标记日志的一种详细等级。
         */
        const val verbose: String = "Verbose"
        /**
         * Debug日志类型，用于调试程序时输出的日志。
         */
        const val debug: String = "Debug"
        /**
         * Info日志类型，表示一般信息输出。
         */
        const val info: String = "Info"
        /**
         * Warn日志类型，用于表示警告信息。
         */
        const val warn: String = "Warn"
        /**
         * Error日志类型，用于表示错误信息。
         */
        const val error: String = "Error"
        /**
         * JsonObject日志类型，用于json输出
         */
        const val jsonObject: String = "JsonObject"
    }
}
