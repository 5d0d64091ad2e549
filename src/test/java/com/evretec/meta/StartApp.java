package com.evretec.meta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stub.server.LocalApiServer;

/**
 * The start command (README "Start the app"); not a test (its name keeps surefire's normal run off it).
 * Starts the local API stand-in, then the app as a user does: the manifest's Application and the
 * launcher activity, found from the manifest's launcher intent. The Unity stand-in plays the handshake,
 * then each line of -Dstart.messages (one bridge JSON per line). Prints every message the app sends to
 * Unity; writes a PNG of the window to -Dstart.png (default target/start.png), and after each message
 * when -Dstart.pngEach=true. -Dstart.apps=pkg,... installs those apps on the device (share targets);
 * -Dstart.qualifiers sets the device configuration (e.g. +ar for Arabic). Screens the app starts are
 * printed; they do not run here, and one started for a result comes back cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int printed;
    private Activity activity;

    @Test
    public void start() throws Exception {
        System.out.println("local API stand-in: " + LocalApiServer.startShared());
        com.lannelix.unity.bridge.BridgeTestUtil.deviceNetwork(org.robolectric.RuntimeEnvironment.getApplication());
        // A normal permission the manifest asks for, which a device grants at install.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        if (System.getProperty("start.qualifiers") != null) org.robolectric.RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        for (String pkg : System.getProperty("start.apps", "").split(",")) {
            if (pkg.isEmpty()) continue;
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = pkg;
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        String messages = System.getProperty("start.messages", "");
        String png = System.getProperty("start.png", "target/start.png");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(name);
        activity = Robolectric.buildActivity(main, launch).setup().get();
        settle(4000);
        List<String> lines = messages.isEmpty() ? Collections.emptyList()
                : Files.readAllLines(new File(messages).toPath(), StandardCharsets.UTF_8);
        int n = 0;
        for (String line : lines) {
            if (line.trim().isEmpty()) continue;
            System.out.println("unity-->app " + line);
            UnityPlayer.sendToNative(line);
            settle(1500);
            if (Boolean.getBoolean("start.pngEach")) snapshot(activity, png.replace(".png", "-" + ++n + ".png"));
        }
        snapshot(activity, png);
    }

    /** Lets the main looper and the app's worker threads run for about millis. */
    private void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            while (printed < UnityPlayer.RECEIVED.size()) {
                System.out.println("app-->unity " + UnityPlayer.RECEIVED.get(printed++));
            }
            // As when the user backs out of a screen the app started for a result.
            org.robolectric.shadows.ShadowActivity.IntentForResult started = activity == null ? null : shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                System.out.println("app started " + started.intent + (started.requestCode >= 0 ? " for a result: cancelled" : ""));
                if (started.requestCode >= 0) shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            }
        }
    }

    private static void snapshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("window PNG: " + out + " (shown: " + com.weikaiyun.fragmentation.SupportHelper.getTopFragment(
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()).getClass().getSimpleName() + ")");
    }
}
