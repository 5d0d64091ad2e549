package com.meta.core.log

object MetaLog {

    private const val TAG = "MetaLog"
    /**
     * Written by setEnabled and read by isEnabled; the dispatch path never checks it, so logs are
     * queued even when this is false.
     */
    private var enabled = false

    fun setEnabled(b: Boolean) {
        enabled = b
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Every level method funnels into logInternal with a fixed level string and type "Normal";
     * only permission uses type "Permission".
     */
    fun debug(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Debug", tag, message, "Normal", isWriteToImportantLog)
    }

    fun debugImportant(tag: String, message: String) {
        logInternal("Debug", tag, message, "Normal", true)
    }

    /**
     * The *Message variants log under the shared "MetaLog" tag instead of a caller tag.
     */
    fun debugMessage(message: String, isWriteToImportantLog: Boolean = false) {
        debug(TAG, message, isWriteToImportantLog)
    }


    fun debugImportantMessage(message: String) {
        debugImportant(TAG, message)
    }


    fun error(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Error", tag, message, "Normal", isWriteToImportantLog)
    }

    fun errorMessage(message: String, isWriteToImportantLog: Boolean = false) {
        error(TAG, message, isWriteToImportantLog)
    }

    fun info(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Info", tag, message, "Normal", isWriteToImportantLog)
    }

    fun infoMessage(message: String, isWriteToImportantLog: Boolean = false) {
        info(TAG, message, isWriteToImportantLog)
    }

    fun json(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("JsonObject", tag, message, "Normal", isWriteToImportantLog)
    }

    fun jsonMessage(message: String, isWriteToImportantLog: Boolean = false) {
        json(TAG, message, isWriteToImportantLog)
    }

    /**
     * Permission entries keep level "Debug"; they differ from debug only by the "Permission" log
     * type.
     */
    fun permission(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Debug", tag, message, "Permission", isWriteToImportantLog)
    }

    fun permissionMessage(message: String, isWriteToImportantLog: Boolean = false) {
        permission(TAG, message, isWriteToImportantLog)
    }

    fun verbose(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Verbose", tag, message, "Normal", isWriteToImportantLog)
    }

    fun verboseMessage(message: String, isWriteToImportantLog: Boolean = false) {
        verbose(TAG, message, isWriteToImportantLog)
    }

    fun warn(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Warn", tag, message, "Normal", isWriteToImportantLog)
    }

    fun warnMessage(message: String, isWriteToImportantLog: Boolean = false) {
        warn(TAG, message, isWriteToImportantLog)
    }

    /**
     * Accepts a string and discards it; nothing is logged.
     */
    fun ignore(text: String) {
        // ignore
    }

    private fun logInternal(
        logLevel: String?,
        logTag: String,
        logMessage: String,
        logType: String = "Normal",
        isWriteToImportantLog: Boolean = false,
    ) {
        dispatch(logType, logLevel, logTag, logMessage, isWriteToImportantLog)
    }


    /**
     * The argument order changes here: type comes first, then level, tag and message, matching
     * logAsync.
     */
    private fun dispatch(
        logType: String,
        logLevel: String?,
        logTag: String,
        logMessage: String,
        isWriteToImportantLog: Boolean = false,
    ) {
        // Looks up the current LogFileManager on every call rather than caching it, so each
        // message goes to whichever instance is current at that moment.
        val currentInstance: LogFileManager = LogFileManager.getCurrentInstance()
        currentInstance.logAsync(logType, logLevel, logTag, logMessage, isWriteToImportantLog)
    }


}
