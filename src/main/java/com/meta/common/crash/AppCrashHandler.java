/*
 * Replaces the default uncaught exception handler with this one and keeps the previous handler.
 * For any throwable except TimeoutException it writes a timestamped log file under a metaAppCrash
 * folder. The log holds the thread name, the time, device and app info, and the stack trace. It
 * then builds the same text in memory, sends it to TraceEventManager, and finally passes the
 * throwable to the previous handler. A TimeoutException is only printed and is not passed on.
 * install must run before any crash because uncaughtException reads the stored context. The
 * version fields come from AppContext, so AppContext.init should run first.
 */
package com.meta.common.crash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.meta.common.context.AppContext;
import com.meta.common.trace.TraceEventManager;
import com.meta.core.utils.StringUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Folder name used both under the external files directory and under the internal fallback.
     */
    private final String dirName = "metaAppCrash";
    /**
     * Handler that was in place before install; every non-timeout crash is passed to it after
     * logging.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;
    private static Context context;
    /**
     * Recomputed on every non-timeout crash, depending on whether external storage is available.
     */
    private static String crashDir;

    /**
     * Joins language and country with an underscore, e.g. en and US give en_US; an empty country
     * gives en_.
     */
    public static String getLocaleString(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return (language + "_" + country);
    }

    /**
     * 设备时区
     */
    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // false selects the standard-time name even while daylight saving is in effect, and SHORT
        // gives the abbreviated form.
        return timeZone.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 构建设备与app版本信息
     */
    private static String buildDeviceInfo() throws PackageManager.NameNotFoundException {
        StringBuilder builder = new StringBuilder();
        builder.append("App Version:").append(AppContext.appVersionName)
                .append("_").append(AppContext.appVersionCode).append("\n");
        builder.append("OS Version:")
                .append(Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT).append("\n");
        builder.append("Vendor:").append(Build.MANUFACTURER).append("\n");
        builder.append("Model:").append(Build.MODEL).append("\n");
        builder.append("CPU:");
        // SUPPORTED_ABIS exists from API 21; older devices report the single CPU_ABI instead.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.append(Arrays.toString(Build.SUPPORTED_ABIS));
            builder.append("\n");
        } else {
            builder.append(Build.CPU_ABI).append("\n");
        }
        // Uses the context stored by install, so it fails if called before install.
        builder.append("Language:" + getLocaleString(context))
                .append("TimeZone:" + getTimeZoneName());
        return builder.toString();
    }

    public static void install(Context applicationContext) {
        context = applicationContext;
        // Read before replacing, so the previous handler still runs after this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new AppCrashHandler());
    }

    /**
     * 捕获当前线程的异常，并处理
     */
    @Override
    public void uncaughtException(@NonNull @NotNull Thread t, @NonNull @NotNull Throwable e) {
        Throwable throwable = e;
        Thread currentThread = t;
        try {
            // A TimeoutException skips the log file, the upload and the forwarding, and falls to
            // printStackTrace below.
            if (!(throwable instanceof TimeoutException)) {
                String crashThreadName = currentThread.getName();
                // getExternalFilesDir can return null when external storage is unavailable, so the
                // app's internal files directory is used instead.
                File externalDir = context.getExternalFilesDir(dirName);
                crashDir = externalDir != null ? externalDir.getPath()
                        : new File(context.getFilesDir(), dirName).getPath();
                File directory = new File(crashDir);
                // Needed for the internal fallback path; getExternalFilesDir already creates its
                // folder.
                if (!directory.exists()) {
                    directory.mkdir();
                }
                //生成时间戳
                long currentTime = System.currentTimeMillis();
                // Readable timestamp for the log body; the second, compact format gives 14 digits
                // from year to second and names the file.
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒",
                        Locale.CHINA);
                String dateTime = dateTimeFormat.format(currentTime).toString();
                SimpleDateFormat dateTimeFormat2 = new SimpleDateFormat("yyyyMMddHHmmss",
                        Locale.CHINA);
                String dateTime2 = dateTimeFormat2.format(currentTime).toString();

                File file = new File(directory + File.separator + "crash_" + dateTime2 + ".log");
                try {
                    // PrintWriter(File) creates or truncates the file; any failure here, including
                    // one from buildDeviceInfo, is caught so that the upload in finally still
                    // runs.
                    PrintWriter writer = new PrintWriter(file);
                    writer.println("crash发生线程:" + crashThreadName);
                    writer.println("时间:" + dateTime);
                    writer.println("设备与APP版本信息:" + buildDeviceInfo());
                    writer.println("错误堆栈:");
                    throwable.printStackTrace(writer);
                    writer.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    try {
                        StringWriter sw = new StringWriter();
                        PrintWriter writer = new PrintWriter(sw);
                        writer.println("crash发生线程:" + (StringUtils.isNotEmpty(crashThreadName) ?
                                crashThreadName : "unknown"));
                        writer.println("时间:" + dateTime);
                        writer.println("设备与APP版本信息:" + buildDeviceInfo());
                        writer.println("错误堆栈:");
                        throwable.printStackTrace(writer);
                        String log = sw.toString();
                        writer.close();
                        TraceEventManager.getInstance().logEventWithExtra("fatal",
                                "AppCrashException", log, "");
                    } catch (Exception exception) {
                        TraceEventManager.getInstance().logToCloud("fatal",
                                "AppCrashException", throwable.getMessage(), throwable.toString(), "");
                    }
                    // Forwarded last, so the file and the upload are done before the previous
                    // handler runs, which may end the process.
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(currentThread, throwable);
                    }
                }
                // Returning here keeps the stack trace print below for TimeoutException only.
                return;
            }
            e.printStackTrace();
        } catch (Throwable th) {
            throw th;
        }
    }
}
