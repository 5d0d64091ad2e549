/*
 * A process-wide singleton: the public instance and getInstance return the same object. Upload
 * state lives in volatile fields that callers set and read. writeLogToFile opens, writes and
 * closes the target file for every line.
 */
package com.meta.core.log;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes log lines to files and remembers the last log file picked for upload and its uploaded path. */
public final class LogFileExecutor {
    public static final LogFileExecutor instance = new LogFileExecutor();

    /**
     * volatile, so a value set on one thread is seen by the next read on another.
     */
    private volatile File logFile;
    private volatile Uri logUri;
    private volatile String logDirPath = "";

    private LogFileExecutor() {
    }

    public static LogFileExecutor getInstance() {
        return instance;
    }

    public File getLogFile() {
        return logFile;
    }

    public void setLogFile(File file) {
        logFile = file;
    }

    public Uri getLogUri() {
        return logUri;
    }

    public void setLogUri(Uri uri) {
        logUri = uri;
    }

    /** Where the last log upload went ("" before any). */
    public String getLogDirPath() {
        return logDirPath;
    }

    public void setLogDirPath(String path) {
        logDirPath = path;
    }

    /**
     * Writes one line "time [type] level/tag: message" to file; a new file is started afresh, an
     * existing one is appended to.
     */
    public synchronized void writeLogToFile(Context context, boolean isNewFile, File file, String type,
                                            String level, String tag, String msg, long timeMs) {
        // The method is synchronized on the instance, so lines from different threads never
        // interleave. A fresh formatter is built per call because SimpleDateFormat keeps mutable
        // state.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(timeMs));
        // When isNewFile is true the file opens without append and is truncated to this one line;
        // when it is false the line is added to the end. The writer closes after each line.
        try (Writer w = new FileWriter(file, !isNewFile)) {
            w.write(time + " [" + type + "] " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // On an IOException the trace is printed and the line is dropped; the caller gets no
            // signal.
            e.printStackTrace();
        }
    }
}
