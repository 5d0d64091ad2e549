/*
 * Follows a screenshot through ScreenshotManager and the common utility module, from request to
 * cleanup. Native asks Unity for a type 2 shot sized from a view. The test then writes the PNG
 * Unity would save and sends Unity's onScreenshot answer with its path. It checks that the manager
 * records the path, calls its listener and finds the file until clearCache deletes it.
 */
package com.lannelix.unity.bridge;

import static com.lannelix.unity.bridge.BridgeTestUtil.await;
import static com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity;
import static com.lannelix.unity.bridge.BridgeTestUtil.register;
import static com.lannelix.unity.bridge.BridgeTestUtil.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate;
import com.meta.common.manager.ScreenshotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** J37: native asks Unity for a screenshot; Unity's saved file is recorded, found in the screenshot folder and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmap decoding, as the start command runs the app
public class ScreenshotTest {
    @Test
    public void screenshotRequestSaveAndClear() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        register(CommonUtilModuleDelegate.class);
        ScreenshotManager shots = ScreenshotManager.Companion.getInstance();
        View view = new View(activity);
        // Laid out 40 by 30, so the request carries width 40.
        view.layout(0, 0, 40, 30);
        shots.takeScreenshot(2, view);
        JSONObject asked = awaitToUnity("Common", "doScreenshot");
        // Type 2 goes to Unity under the name indexRoleBg.
        assertEquals("indexRoleBg", asked.getString("name"));
        assertEquals(40, asked.getIntValue("width"));

        // Unity writes the picture into the screenshot folder and answers with its path.
        File dir = activity.getExternalFilesDir("LocalCache/ShotScreen");
        // getFileName(2) is the name the manager later looks for, so the existence checks find
        // this file.
        File file = new File(dir, shots.getFileName(2));
        // 200 by 150 and filled red, so its width reaches the 150 minimum set below.
        Bitmap bmp = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shots.setMinWidth(150); // bigger than what Robolectric's decoder makes up for a missing file
        // A one-element array lets the lambda store the type; await polls it until it is 2.
        int[] done = {0};
        shots.setListener(type -> done[0] = type);
        send("Common", "onScreenshot", "{\"type\":2,\"path\":\"" + file.getAbsolutePath() + "\"}");
        await(() -> done[0] == 2);
        assertEquals(file.getAbsolutePath(), shots.getPaths().get(2));
        assertTrue(shots.checkHasAvatarScreenshot(activity, 2));
        assertTrue(shots.checkFileExists(activity, 2));

        // clearCache must delete the file and leave checkFileExists false.
        shots.clearCache(activity);
        assertFalse(file.exists());
        assertFalse(shots.checkFileExists(activity, 2));
    }
}
