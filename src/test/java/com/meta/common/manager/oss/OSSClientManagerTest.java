package com.meta.common.manager.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meta.common.network.api.GlobalApiRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

/** J30: a feedback log goes up with the server's STS credentials (real OSS SDK) to the stand-in's object store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OSSClientManagerTest {
    @Test
    public void uploadsWithServerCredentials() throws Exception {
        GlobalApiRequestTest.setUpApp();
        GlobalApiRequestTest.visitorLogin(); // a file upload needs a logged-in user
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.log");
        Files.write(log.toPath(), "log line".getBytes());
        CompletableFuture<Object> done = new CompletableFuture<>();
        // The Uri form, as the feedback upload calls it.
        OSSClientManager.getInstance().uploadUriInternal(android.net.Uri.fromFile(log), log.getName(), "700", OssUploadType.UPLOAD_TYPE_5, new OnOssUploadListener() {
            public void onCompletion(String url) { done.complete(url); }
            public void onError(String error) { done.complete(new AssertionError(error)); }
        }, true);
        Object url = GlobalApiRequestTest.await(done);
        assertTrue(String.valueOf(url), url instanceof String && ((String) url).endsWith("uploads/700/feedback.log"));
        try (InputStream in = new URL((String) url).openStream()) {
            assertArrayEquals("log line".getBytes(), in.readAllBytes());
        }
    }
}
