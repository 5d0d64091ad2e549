package com.meta.common.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.meta.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** J29: the crop screen opened through UCrop crops a wide picture to the requested square. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UCropActivityTest {
    @Test
    public void savesSquareCropToOutput() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File in = new File(ctx.getCacheDir(), "in.png");
        File out = new File(ctx.getCacheDir(), "out.jpg");
        try (FileOutputStream os = new FileOutputStream(in)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        Intent intent = UCrop.of(Uri.fromFile(in), Uri.fromFile(out)).withOptions(options)
                .withAspectRatio(1, 1).getIntent(ctx);
        UCropActivity activity = Robolectric.buildActivity(UCropActivity.class, intent).setup().get();
        activity.findViewById(R.id.controls_save).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Uri.fromFile(out), UCrop.getOutput(shadow.getResultIntent()));
        Bitmap cropped = BitmapFactory.decodeFile(out.getPath());
        assertNotNull(cropped);
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }
}
