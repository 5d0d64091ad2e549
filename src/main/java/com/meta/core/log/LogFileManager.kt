/*
 * Appends log entries to per-day files in two app external-storage directories. Each entry goes to
 * the RT directory when its path is set, and also to the important directory when the caller flags
 * it, when its tag is in tagList, or when isAllImportantLog is set. init must run first: it stores
 * the context and resolves both paths, and it can start a background cleanup that deletes .log
 * files older than seven days. log and logAsync choose or name today's file and pass the write to
 * LogFileExecutor. copyAndZipFiles gives one recent RT file to a listener and to LogFileExecutor,
 * and getInstance provides the single shared manager.
 */
package com.meta.core.log

import android.content.Context
import android.net.Uri
import android.util.Log
import com.meta.core.base.intent.ThreadPoolExecutorFactory
import com.meta.core.thread.ThreadManager
import com.meta.core.utils.CollectionUtils
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 记录app运行过程，提供各种类型的日志记录函数
 */
class LogFileManager private constructor() {
    /**
     * Held weakly so the context can be collected. Once it is, writeLogFile still creates the file
     * but writes nothing, and copyAndZipFiles returns without calling its listener.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * 是否将所有日志都写入重要日志目录。
     */
    private var isAllImportantLog = false

    /**
     * 重要日志的保留时间（毫秒），默认为48小时
     */
    private val importantLogRetentionMillis = 48 * 60 * 60 * 1000L

    /**
     * RT日志的保留时间（毫秒），默认为24小时
     */
    private val rtLogRetentionMillis = 24 * 60 * 60 * 1000L

    /**
     * 日志清理阈值（毫秒），默认为7天
     */
    private val clearThresholdMillis = 7 * 24 * 60 * 60 * 1000L

    /**
     * RT日志文件的目录名称
     */
    private val rtLogDirName = "weelifeRTLog"

    /**
     * 重要日志文件的目录名称
     */
    private val impLogDirName = "weelifeUpLog"

    /**
     * RT日志文件目录的路径
     */
    private var rtLogDirPath: String? = ""

    /**
     * 重要日志文件目录的路径
     */
    private var impLogDirPath: String? = ""

    /**
     * 临时目录路径
     */
    private var tempDirPath: String? = ""

    /**
     * 需要写入重要日志目录的日志标签列表。
     */
    private var tagList: List<String> = ArrayList()

    /**
     * 定义一个回调接口，用于在获取到日志文件后处理后续任务。
     */
    interface OnCompleteListener {
        // copyAndZipFiles passes a single .log file from the RT directory here, not an archive.
        fun onComplete(zipFile: File)
    }

    /**
     * 初始化LogFileManager。
     *
     * @param context            管理器的上下文对象，不可为空。
     * @param isClearOutTime     是否需要定期清理过期的log文件，默认为true。
     * @param isPrintLogInDebug  是否在DEBUG模式下打印log信息，默认为true。
     * @param isAllImportantLog  是否将所有日志类型视为重要日志进行记录，默认为false。
     * @param tagList            可选的日志标签列表，列表中的标签会写入重要日志目录，默认为null。
     */
    fun init(context: Context, isClearOutTime: Boolean = true,
             isPrintLogInDebug: Boolean = true,
             isAllImportantLog: Boolean = false,
             tagList: ArrayList<String>? = null) {
        // 创建一个弱引用`contextRef`来引用传入的上下文对象
        contextRef = WeakReference(context)
        this.isAllImportantLog = isAllImportantLog
        // A null tagList leaves the previous list in place, so calling init again without tags
        // keeps the tags set earlier.
        if(tagList != null){
            this.tagList=tagList
        }
        MetaLog.instance.setEnabled(isPrintLogInDebug)
        try {
            // getExternalFilesDir returns null when external storage is unavailable, leaving the
            // path null so later uses skip it.
            rtLogDirPath =
                contextRef?.get()?.applicationContext?.getExternalFilesDir(rtLogDirName)?.path
            impLogDirPath =
                contextRef?.get()?.applicationContext?.getExternalFilesDir(impLogDirName)?.path
        } catch (e: Exception) {

        }
        ensureLogDirs()
        if (isClearOutTime) {
            // scheduleClean skips cleaning when a path from the failed lookup above is null.
            scheduleClean()
        }
    }

    /**
     * 这个log函数根据传入的参数进行日志记录，并根据条件决定将日志记录到哪些目录中。
     * 具体逻辑如下：
     * - 如果isAllImportantLog为true或者isWriteToImport为true或者isTagEnabled(logTag)为true，则表示该日志是重要的，需要将其写入重要日志目录（impLogDirPath）。
     * - 无论日志是否重要，都会将其写入rt日志目录（rtLogDirPath）。
     *
     * @param logType         记录日志的类型
     * @param logLevel        日志的级别
     * @param logTag          标签
     * @param logMessage      日志内容
     * @param isWriteToImport 是否将日志写入重要日志目录
     */
    fun log(
        logType: String, logLevel: String, logTag: String,
        logMessage: String, isWriteToImport: Boolean,
    ) {
        // 根据条件决定是否将日志写入impLog中
        if (isAllImportantLog || isWriteToImport || isTagEnabled(logTag)) {
            // A null path is skipped; if init was never called they are the empty
            // string, not null, and the write targets the working directory.
            impLogDirPath?.let { writeLogFile(it, logType, logLevel, logTag, logMessage) }
        }
        // 无条件地将日志写入rt日志目录
        rtLogDirPath?.let { writeLogFile(it, logType, logLevel, logTag, logMessage) }
    }

    /**
     * 异步记录日志。
     *
     * @param logType 记录日志的类型。
     * @param logLevel 日志的级别。
     * @param logTag 日志的标签。
     * @param logMessage 日志的内容。
     * @param isImportantLog 是否为重要日志。
     */
    fun logAsync(logType: String, logLevel: String, logTag: String, logMessage: String, isImportantLog: Boolean) {
        // Packs the arguments into a LogConfig so that LogRunnable can later call log with the
        // same values through the executor.
        ThreadPoolExecutorFactory.execute2(LogRunnable(LogConfig(logType, logLevel, logTag, logMessage, isImportantLog)))
    }

    /**
     * 在RT日志目录中查找最近一天内修改过的日志文件，取第一个交给回调，并设置给LogFileExecutor。
     *
     * @param onCompleteListener 找到日志文件后的回调方法，该方法接收一个File参数，表示找到的日志文件。
     */
    fun copyAndZipFiles(onCompleteListener: OnCompleteListener) {
        // 使用GlobalScope启动一个新的协程
        GlobalScope.launch(Dispatchers.Default) {
            // 检查上下文引用是否存在并获取上下文
            val contextWeakReference = contextRef
            if (contextWeakReference == null || contextWeakReference.get() == null) {
                // 如果上下文不存在，直接返回
                return@launch
            }
            val context = contextWeakReference.get()!!
            // 确保以下目录存在
            context.getExternalFilesDir("zipLog")
            context.getExternalFilesDir("weelifeCrash")

            // 获取当前时间
            System.currentTimeMillis()
            // 获取RT日志目录
            var os = context.getExternalFilesDir(rtLogDirName)
            // getExternalFilesDir returns null when external storage is unavailable; in that case
            // nothing is published and the listener is never called.
            if (os != null) {
                // 过滤出最近的日志文件
                val files = os.listFiles { file: File -> file.name.endsWith(".log") && System.currentTimeMillis() - file.lastModified() <= rtLogRetentionMillis }
                // File.listFiles guarantees no ordering, so the "first" file is whichever one the
                // file system lists first, not necessarily the newest.
                if (files.isNotEmpty()) {
                    // 取第一个日志文件
                    val logFile = files[0]
                    Log.d("file", "logfile:" + logFile.name)
                    if (onCompleteListener != null) {
                        // The listener runs on a Dispatchers.Default worker thread, and before
                        // LogFileExecutor receives the file.
                        onCompleteListener.onComplete(logFile)
                    }
                    LogFileExecutor.instance.setLogFile(logFile)
                    LogFileExecutor.instance.setLogUri(Uri.fromFile(logFile))
                }
            }
        }
    }
    /**
     * Returns true only when logTag equals a list entry exactly, using case-sensitive String
     * equality; otherwise it returns false.
     */
    private fun isTagEnabled(logTag: String): Boolean {
        if (CollectionUtils.b(tagList)) {
            return false
        } else {
            for (s in tagList) {
                if (s == logTag) { //该标签在列表中
                    return true
                }
            }
        }
        return false
    }
    private fun writeLogFile(
        logPath: String,
        logType: String,
        logLevel: String,
        logTag: String,
        logMessage: String,
    ) {
        // Set from containsLogDate, so it is true only when a file named for today's date already
        // exists; the negated value goes to writeLogToFile.
        var isCreateNewFile = false
        var file: File
        // 获取指定目录下的所有文件。
        val files = File(logPath).listFiles() ?: return
        // Names follow weelife_<yyyyMMdd>_<HHmmss>.log. The date picks which file to reuse, and
        // the time only matters when a new file is named.
        val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        val date = format.format(Date())
        val tFormat = SimpleDateFormat("HHmmss", Locale.ENGLISH)
        val time = tFormat.format(Date())
        // This timestamp is taken once and passed to the writer together with the entry.
        val s = System.currentTimeMillis()

        // In an empty directory, a new file is named from the current date and time.
        if (files.isEmpty()) {
            file = File(logPath, "weelife_" + date + "_" + time + ".log")
        } else {
            file = findOrCreateLogFile(logPath, files, date, time)
            isCreateNewFile = containsLogDate(files, date)
        }
        // createNewFile can throw IOException; it is not caught here, so it propagates to the
        // caller of log.
        if (!file.exists()) {
            // 如果文件不存在，则尝试创建一个新文件。
            file.createNewFile()
        }
        val context = contextRef?.get() // 获取上下文对象。
        if (context != null) {
            LogFileExecutor.instance.writeLogToFile(context,
                !isCreateNewFile, file,
                logType, logLevel, logTag, logMessage, s
            ) // 写入日志
        }
    }

    /**
     * 确保日志目录存在。
     */
    private fun ensureLogDirs() {
        var file = File(rtLogDirName)
        if (!file.exists()) {
            file.mkdirs()
        }
        file = File(impLogDirName)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * 在指定的目录中查找或创建一个新的日志文件。
     *
     * @param logDirPath 日志文件所在的目录路径。
     * @param logs 包含日志文件信息的数组。
     * @param logDate 指定的日志日期。
     * @param logTime 指定的日志时间。
     * @return 如果找到符合条件的日志文件，则返回该文件；否则创建并返回一个新的日志文件。
     */
    private fun findOrCreateLogFile(logDirPath: String, logs: Array<File>?, logDate: String, logTime: String): File {
        // 如果日志文件数组不为空，遍历数组
        if (logs != null) {
            // Scans entries in listing order and returns the first one whose name has today's date
            // after the first underscore.
            for (log in logs) {
                val fileName = log.name
                try {
                    // 拆分文件名以提取日期信息，判断是否与指定日期匹配
                    val fileArr = fileName.split("_")
                    // For example, "weelife_YYYYMMDD_HHmmss.log" splits into [weelife, YYYYMMDD,
                    // HHmmss.log], so index 1 holds the date. A name with no underscore has no
                    // index 1 and throws.
                    val endWith = fileArr[1] == logDate
                    if (endWith) {
                        // 如果找到匹配的日志文件，返回该文件
                        return log
                    }
                } catch (e: Exception) {
                    // 异常处理，打印异常信息并创建新日志文件
                    e.printStackTrace()
                    // The first unparsable name ends the scan, and a fresh file is returned even
                    // if a later entry matches today's date.
                    val file = File(logDirPath, "weelife_" + logDate + "_" + logTime + ".log")
                    return file
                }
            }
        }
        // 未找到匹配的日志文件，创建新日志文件
        val file = File(logDirPath, "weelife_" + logDate + "_" + logTime + ".log")
        return file
    }

    /**
     * 判断日志文件列表中是否包含指定日期的文件。
     *
     * @param logs 日志文件数组。
     * @param logDate 指定的日期字符串。
     * @return 如果日志文件列表中包含指定日期的文件，则返回true；否则返回false。
     */
    private fun containsLogDate(logs: Array<File>?, logDate: String): Boolean {
        // 如果日志文件数组不为空，检查是否包含指定日期
        if (logs != null) {
            // Uses the same parsing as findOrCreateLogFile, so for the same listing the two
            // methods agree on whether today's file exists.
            for (log in logs) {
                val fileName = log.name
                try {
                    // 分割文件名，提取日期信息，进行比较
                    val fileArr = fileName.split("_")
                    val endWith = fileArr[1] == logDate
                    if (endWith) {
                        // 如果找到包含指定日期的文件，返回true
                        return true
                    }
                } catch (e: Exception) {
                    // 异常处理，打印异常信息并返回false
                    e.printStackTrace()
                    // Like findOrCreateLogFile, the first name without an underscore stops the
                    // scan, with the result false.
                    return false
                }
            }
        }
        // 如果未找到包含指定日期的文件或日志文件数组为空，返回false
        return false
    }

    /**
     * 删除过期的日志文件。
     *
     * @param logSaveLogDir 日志文件所在的目录。
     */
    private fun clean(logSaveLogDir: File) {
        // Only .log files are considered, and age is measured by last-modified time against
        // clearThresholdMillis. The two retention fields are not used here.
        val logs = logSaveLogDir.listFiles { file -> file.name.endsWith(".log") }
        for (log in logs!!) {
            val logLastModifyTime = log.lastModified()
            val nowTimeMillis = System.currentTimeMillis()
            // The comparison is strict. A file modified exactly 7 days (604800000 ms) ago is kept;
            // one modified 8 days ago is deleted.
            if (nowTimeMillis - logLastModifyTime > clearThresholdMillis) {
                log.delete()
            }
        }
    }
    /**
     * 调度清理日志目录的任务。
     * 该方法创建两个File对象，一个指向rt日志目录路径，另一个指向imp日志目录路径。
     * 然后通过ThreadManager异步执行一个Runnable命令。
     * 这个Runnable命令会调用cleanLogDirs方法，对上面两个日志目录进行清理操作。
     */
    private fun scheduleClean() {
        // 创建一个File对象，指向rt日志目录路径
        val rtLogSaveLogDir = File(rtLogDirPath ?: return)
        // 创建一个File对象，指向imp日志目录路径
        val impLogSaveLogDir = File(impLogDirPath ?: return)
        // 使用ThreadManager异步执行一个Runnable命令，此命令会调用cleanLogDirs方法来清理日志目录
        ThreadManager.a()
            .f { cleanLogDirs(rtLogSaveLogDir, impLogSaveLogDir) }
    }

    /**
     * 清理日志目录，删除过期的日志文件。
     *
     * @param rtLogSaveLogDir RT日志文件所在的目录。
     * @param impLogSaveLogDir 重要日志文件所在的目录。
     */
    private fun cleanLogDirs(rtLogSaveLogDir: File, impLogSaveLogDir: File) {
        clean(rtLogSaveLogDir) // 删除rtLogSaveLogDir目录下的过期日志文件
        clean(impLogSaveLogDir) // 删除impLogSaveLogDir目录下的过期日志文件
    }

    /**
     * Holds the lazily created shared manager; every access goes through getInstance.
     */
    companion object {
        @Volatile
        private var instance: LogFileManager? = null
        /**
         * Another name for getInstance; it returns the same object.
         */
        fun getCurrentInstance(): LogFileManager = getInstance()
        private fun setInstance(instance: LogFileManager?) {
            LogFileManager.instance = instance
        }
        fun getInstance(): LogFileManager {
            var instance = Companion.instance
            if (instance != null) {
                return instance
            }
            synchronized(this) {
                instance = Companion.instance
                if (instance == null) {
                    instance = LogFileManager()
                    setInstance(instance)
                }
                return instance!!
            }
        }
    }
}
