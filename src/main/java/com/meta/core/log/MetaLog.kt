/*
 * Routes logging calls to the current LogFileManager instance. The public methods differ only in
 * the level, log type and tag they pass. Tag-less variants use TAG, and each level method fixes
 * one level string ("Debug", "Error", "Info", "JsonObject", "Verbose", "Warn"). permission uses
 * "Debug" with type "Permission". All of them meet in logInternal, then dispatch, which forwards
 * the important-log flag (false unless given) to logAsync.
 */
package com.meta.core.log

object MetaLog {

    private const val TAG = "MetaLog"

    /** Java and older Kotlin callers reach the object as MetaLog.instance / MetaLog.Companion. */
    @JvmField val instance = this
    @JvmField val Companion = this
    private var enabled = false

    fun setEnabled(b: Boolean) {
        enabled = b
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    @JvmOverloads
    fun debug(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Debug", tag, message, "Normal", isWriteToImportantLog)
    }

    /**
     * Same as debug with the flag forced to true, e.g. debugImportant("X", "m") equals debug("X",
     * "m", true).
     */
    fun debugImportant(tag: String, message: String) {
        logInternal("Debug", tag, message, "Normal", true)
    }

    @JvmOverloads
    fun debugMessage(message: String, isWriteToImportantLog: Boolean = false) {
        debug(TAG, message, isWriteToImportantLog)
    }


    fun debugImportantMessage(message: String) {
        debugImportant(TAG, message)
    }


    @JvmOverloads
    fun error(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Error", tag, message, "Normal", isWriteToImportantLog)
    }

    @JvmOverloads
    fun errorMessage(message: String, isWriteToImportantLog: Boolean = false) {
        error(TAG, message, isWriteToImportantLog)
    }

    @JvmOverloads
    fun info(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Info", tag, message, "Normal", isWriteToImportantLog)
    }

    @JvmOverloads
    fun infoMessage(message: String, isWriteToImportantLog: Boolean = false) {
        info(TAG, message, isWriteToImportantLog)
    }

    @JvmOverloads
    fun json(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("JsonObject", tag, message, "Normal", isWriteToImportantLog)
    }

    @JvmOverloads
    fun jsonMessage(message: String, isWriteToImportantLog: Boolean = false) {
        json(TAG, message, isWriteToImportantLog)
    }

    /**
     * Permission entries keep the "Debug" level and differ from debug only by the log type
     * "Permission".
     */
    @JvmOverloads
    fun permission(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Debug", tag, message, "Permission", isWriteToImportantLog)
    }

    @JvmOverloads
    fun permissionMessage(message: String, isWriteToImportantLog: Boolean = false) {
        permission(TAG, message, isWriteToImportantLog)
    }

    @JvmOverloads
    fun verbose(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Verbose", tag, message, "Normal", isWriteToImportantLog)
    }

    @JvmOverloads
    fun verboseMessage(message: String, isWriteToImportantLog: Boolean = false) {
        verbose(TAG, message, isWriteToImportantLog)
    }

    @JvmOverloads
    fun warn(tag: String, message: String, isWriteToImportantLog: Boolean = false) {
        logInternal("Warn", tag, message, "Normal", isWriteToImportantLog)
    }

    @JvmOverloads
    fun warnMessage(message: String, isWriteToImportantLog: Boolean = false) {
        warn(TAG, message, isWriteToImportantLog)
    }

    /**
     * Short aliases: the one-argument forms use TAG, the tag forms pass the tag through, and all
     * of them leave the important-log flag false.
     */
    fun debug(message: String) = debugMessage(message)
    fun info(message: String) = infoMessage(message)
    fun error(message: String) = errorMessage(message)
    fun verbose(message: String) = verboseMessage(message)
    fun d(message: String) = debugMessage(message)
    fun debugLog(message: String) = debugMessage(message)
    fun logMessage(message: String) = debugMessage(message)
    fun warningMessage(message: String) = warnMessage(message)
    fun log(tag: String, message: String) = debug(tag, message)
    fun logWithTag(tag: String, message: String) = debug(tag, message)
    /**
     * Unlike log(tag, message), the second argument here is the important-log flag, so which log
     * overload runs depends on whether it is a String or a Boolean.
     */
    fun log(message: String, isWriteToImportantLog: Boolean) = debugMessage(message, isWriteToImportantLog)

    /**
     * Takes the text and does nothing with it, so calls to it produce no log entry.
     */
    fun ignore(text: String) {
        // ignore
    }

    /**
     * Takes the level before the type while dispatch takes the type first, so swapping these two
     * strings mislabels entries without any error; every caller passes all five arguments.
     */
    private fun logInternal(
        logLevel: String,
        logTag: String,
        logMessage: String,
        logType: String = "Normal",
        isWriteToImportantLog: Boolean = false,
    ) {
        dispatch(logType, logLevel, logTag, logMessage, isWriteToImportantLog)
    }


    private fun dispatch(
        logType: String,
        logLevel: String,
        logTag: String,
        logMessage: String,
        isWriteToImportantLog: Boolean = false,
    ) {
        // The instance is looked up on every call rather than kept in a field, so each entry goes
        // to whatever getCurrentInstance returns at that moment.
        val currentInstance: LogFileManager = LogFileManager.getCurrentInstance()
        currentInstance.logAsync(logType, logLevel, logTag, logMessage, isWriteToImportantLog)
    }


}
