/*
 * Holds the string constants used as logType in LogFileManager.log; the value is passed through
 * with each entry to LogFileExecutor.
 */
package com.meta.core.log

/**
 * 日志的类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LogType {
    companion object {
        /**
         * 普通的日志类型，用于常规应用运行状态的记录。
         */
        const val normal: String = "Normal"
        /**
         * 权限相关的日志类型，用于记录与应用权限获取、授权等相关的事件或问题。
         */
        const val permission: String = "Permission"
    }
}
