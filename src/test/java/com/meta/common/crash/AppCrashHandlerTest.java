/*
 * Checks the handler that AppCrashHandler.install puts in place of the default uncaught-exception
 * handler. A recording lambda is set as the default first, so the installed handler has a previous
 * handler to pass exceptions on to. A TimeoutException must not reach that previous handler. Any
 * other exception must reach it as the same object and leave one log file under the external
 * metaAppCrash directory. The finally block restores the original default handler for the rest of
 * the run.
 */
package com.meta.common.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meta.common.constants.SettingFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeoutException;

/** J39: the installed handler writes the crash log and chains to the previous handler; timeouts are only printed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCrashHandlerTest {
    @Test
    public void crashIsLoggedAndChained() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingFlags.init(app);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] chained = new Throwable[1];
        // A one-element array, because the lambda cannot assign a local variable; chained[0] stays
        // null until an exception is passed on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained[0] = e);
        try {
            AppCrashHandler.install(app);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), new TimeoutException("slow finalizer"));
            assertNull(chained[0]);

            RuntimeException boom = new IllegalStateException("boom in test");
            handler.uncaughtException(Thread.currentThread(), boom);
            assertSame(boom, chained[0]);
            File[] logs = app.getExternalFilesDir("metaAppCrash").listFiles();
            // listFiles returns null when the directory does not exist, so a handler that wrote
            // nothing fails here with a NullPointerException before the count is compared.
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
            assertTrue(log.contains("boom in test") && log.contains("OS Version:"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
