/*
 * Defers one log call: run fetches the LogFileManager singleton and forwards the LogConfig fields,
 * with isImportantLog used as isWriteToImport.
 */
package com.meta.core.log

class LogRunnable(private val config: LogConfig) : Runnable {
    override fun run() {
        LogFileManager.getInstance().log(
            config.logType,
            config.logLevel,
            config.logTag,
            config.logMessage,
            config.isImportantLog
        )
    }
}
