/*
 * Loads a local image file into an ImageView through ImageLoaderNew and checks both the listener
 * result and the view's drawable. The file is written from PNG_1X1. A listener records either
 * success or failure, and the main looper is pumped until one of them arrives. Afterwards Glide's
 * registry must hold a loader for ImageSizeModel.
 */
package com.meta.core.imageload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meta.core.imageload.config.LocalLoadConfig;
import com.meta.core.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderNewTest {
    /**
     * Base64 text that is decoded and written to disk as the test image.
     */
    private static final String PNG_1X1 =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Test
    public void localFileIsLoadedIntoImageView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Utils gets the application before the loader is used.
        Utils.init(app);
        File png = new File(app.getCacheDir(), "dot.png");
        Files.write(png.toPath(), Base64.decode(PNG_1X1, Base64.DEFAULT));
        ImageView view = new ImageView(app);
        // Glide's view target waits for a non-zero view size before it loads, so the view is given
        // a 50 by 50 layout first.
        view.layout(0, 0, 50, 50);
        // AtomicReference lets the listener callbacks publish their result to the polling loop
        // below.
        AtomicReference<Object> loaded = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();

        ImageLoaderNew.with(app).loadLocal(LocalLoadConfig.create(png).setListener(new ImageLoadListener() {
            @Override
            public void onLoadFail(Object source, Exception e) {
                failed.set(e);
            }

            @Override
            public void onLoadSuccess(Object resource) {
                loaded.set(resource);
            }
        }), view);
        // Up to 200 rounds of idle plus a 10 ms sleep, about 2 seconds, ending as soon as either
        // callback fires; Glide decodes off the main thread and delivers on it, so both the sleep
        // and the idle are needed.
        for (int i = 0; i < 200 && loaded.get() == null && failed.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Failure is checked first, so a load error reports its exception rather than a missing
        // drawable.
        assertNull(failed.get());
        assertTrue(loaded.get() instanceof Drawable);
        assertNotNull(view.getDrawable());
        // CustomGlideModule ran: remote sized models have their loader.
        assertFalse(Glide.get(app).getRegistry().getModelLoaders(ImageSizeModel.forUrl("http://127.0.0.1/a.png")).isEmpty());
    }
}
