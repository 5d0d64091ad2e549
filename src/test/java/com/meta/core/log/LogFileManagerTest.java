/*
 * Checks LogFileManager's start-up cleanup, its two log files and the file it picks for upload. A
 * log file dated eight days back is placed in weelifeRTLog before init is given the application,
 * three flags and a tag list holding Ok-Http. The old file must vanish within about 2 seconds. Two
 * lines are then logged: both go to the RT log, and only the line under the listed tag also goes
 * to weelifeUpLog. copyAndZipFiles must then hand back the RT log file.
 */
package com.meta.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meta.core.base.intent.ThreadPoolExecutorFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFileManagerTest {

    @Test
    public void initCleansOldLogsThenLogsAreWrittenAndPickedForUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File rtDir = app.getExternalFilesDir("weelifeRTLog");
        File old = new File(rtDir, "weelife_20200101_000000.log");
        Files.write(old.toPath(), "old".getBytes());
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms back, which is past the seven-day limit.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));

        LogFileManager manager = LogFileManager.Companion.getInstance();
        manager.init(app, true, true, false, new ArrayList<>(Arrays.asList("Ok-Http")));
        // The cleanup is awaited by polling up to 100 times at 20 ms each.
        for (int i = 0; i < 100 && old.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse("a log older than 7 days is cleaned", old.exists());

        // One line goes under the listed tag Ok-Http, and the next under a tag not in the list.
        MetaLog.INSTANCE.debug("Ok-Http", "request sent");
        MetaLog.instance.info("Other", "not important");
        CountDownLatch written = new CountDownLatch(1);
        // A no-op task on ThreadPoolExecutorFactory.execute2 is used as a marker that the log
        // writes queued before it are done.
        ThreadPoolExecutorFactory.execute2(written::countDown);
        assertTrue(written.await(20, TimeUnit.SECONDS));

        File[] rtLogs = rtDir.listFiles();
        // Only one RT file remains: the old one is gone and both new lines share one file.
        assertEquals(1, rtLogs.length);
        String rt = new String(Files.readAllBytes(rtLogs[0].toPath()));
        assertTrue(rt.contains("Debug/Ok-Http: request sent") && rt.contains("Info/Other: not important"));
        File[] impLogs = app.getExternalFilesDir("weelifeUpLog").listFiles();
        String imp = new String(Files.readAllBytes(impLogs[0].toPath()));
        assertTrue("a listed tag also goes to the upload log", imp.contains("request sent"));
        // The line under the Other tag must stay out of the upload log.
        assertFalse(imp.contains("not important"));

        AtomicReference<File> picked = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The callback gets the picked file asynchronously, so a latch waits for it.
        LogFileManager.Companion.getCurrentInstance().copyAndZipFiles(file -> {
            picked.set(file);
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The pick is the current RT log file itself.
        assertEquals(rtLogs[0], picked.get());
    }
}
