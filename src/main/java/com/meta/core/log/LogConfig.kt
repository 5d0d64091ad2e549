package com.meta.core.log

/**
 * 写入日志的各种参数
 */
class LogConfig(val logType: String, val logLevel: String, val logTag: String, val logMessage: String, val isImportantLog: Boolean)
