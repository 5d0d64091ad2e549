package com.meta.qrcode.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeViewTest {

    // J6: my QR is generated as a picture; picked back from the album it decodes to the same text.
    @Test
    public void generatedQrDecodesFromAlbumPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String text = "https://example.org/user/1001";
        Bitmap qr = BGAQRCodeUtil.syncEncodeQRCode(text, 300);
        File png = new File(app.getCacheDir(), "my_qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap picked = BGAQRCodeUtil.getDecodeAbleBitmap(app, Uri.fromFile(png));
        AtomicReference<String> result = new AtomicReference<>();
        ZXingView view = new ZXingView(app, null);
        view.setDelegate(new QRCodeView.Delegate() {
            public void onScanQRCodeSuccess(String r) { result.set(r); }

            public void onCameraAmbientBrightnessChanged(boolean isDark) { }

            public void onScanQRCodeOpenCameraError() { }
        });
        view.decodeQRCode(picked);
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, result.get());
        assertNull(BGAQRCodeUtil.syncDecodeQRCode(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }
}
