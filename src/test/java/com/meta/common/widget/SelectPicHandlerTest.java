/*
 * Drives SelectPicHandler through one gallery pick and checks where the picked Uri goes. The
 * handler has a listener that records the Uri and fails the test on any failure report.
 * openGallery2 starts the picker, and the request code read back from the shadow activity is
 * reused to feed results into onActivityResult. The crop flag set just before each result decides
 * whether the Uri reaches the listener or starts UCropActivity.
 */
package com.meta.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meta.common.context.AppContext;
import com.meta.common.ucrop.UCrop;
import com.meta.common.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** J29: pick a picture through the system picker, with and without the crop step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectPicHandlerTest {
    @Test
    public void pickedPictureReachesListenerOrCrop() {
        // Set before the handler is built, so the static AppContext.app already holds the
        // application.
        AppContext.app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous listener write the Uri back, because a captured
        // local must be effectively final.
        Uri[] picked = new Uri[1];
        SelectPicHandler handler = new SelectPicHandler(activity).setListener(new SelectPicHandler.SelectPicListener() {
            @Override
            public void onSelectSuccess(File file, String imagePath, Uri uri, int selectSource) {
                picked[0] = uri;
                // This assertion only runs when the listener is called, so the later equality on
                // picked[0] is what proves the call happened.
                assertEquals(SelectPicHandler.PicSource.ALBUM, selectSource);
            }

            @Override
            public void onSelectFailed(String error) {
                // Any failure report becomes a test failure, including one for the unrelated
                // result fed in first.
                throw new AssertionError(error);
            }
        });
        handler.onActivityResult(10201, Activity.RESULT_CANCELED, null); // another page's result (GPS settings): no failed pick
        handler.openGallery2();
        // The request code comes from what openGallery2 actually started, so the results below
        // match it without hard-coding the picker's code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertFalse(pick.intent.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));

        Uri image = Uri.parse("content://media/external/images/media/7");
        handler.setCropEnabled(false);
        // With crop off, the result must reach onSelectSuccess with this same Uri and ALBUM as the
        // source.
        handler.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0]);

        handler.setCropEnabled(true);
        // With crop on, the same result starts the crop page instead of calling the listener, so
        // picked[0] keeps the earlier Uri and this step is checked only through the started
        // intent.
        handler.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(image));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(image, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }
}
