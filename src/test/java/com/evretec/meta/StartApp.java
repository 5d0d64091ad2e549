/*
 * Runs the whole app under Robolectric as a command that prints and draws rather than asserts. It
 * starts the shared local API server, gives the device network and the INTERNET permission,
 * applies optional qualifiers and installs the listed packages, then launches whatever activity
 * the manifest's launcher intent resolves to. Each non-blank line of the messages file goes to the
 * app through UnityPlayer.sendToNative. After each one, settle pumps the main looper, prints new
 * UnityPlayer.RECEIVED entries and cancels for-result starts, and follow builds the app's own
 * started screens. snapshot draws the decor view and every other shown window into a PNG; printed,
 * activity and cancelled are the state these steps share.
 */
package com.evretec.meta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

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
 * printed; one started for a result comes back cancelled, and another of the app's manifest is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Index in UnityPlayer.RECEIVED of the next message to print; it only grows, so each message
     * is printed once however often settle runs.
     */
    private int printed;
    /**
     * The screen currently shown. settle reads it to find starts for a result, and start replaces
     * it with what follow returns after each message.
     */
    private Activity activity;
    /**
     * Compared by reference, so follow skips only the exact Intent objects already answered with
     * RESULT_CANCELED; a later, equal intent is still followed.
     */
    private final java.util.Set<Intent> cancelled = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        System.out.println("local API stand-in: " + LocalApiServer.startShared());
        com.lannelix.unity.bridge.BridgeTestUtil.deviceNetwork(org.robolectric.RuntimeEnvironment.getApplication());
        // A normal permission the manifest asks for, which a device grants at install.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // Applied before the activity is built so every screen uses it; a value such as "+ar" adds
        // to the class's qualifiers rather than replacing them.
        if (System.getProperty("start.qualifiers") != null) org.robolectric.RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        // Splitting an empty property gives one empty string, and "a,,b" gives an empty middle
        // one; the isEmpty check skips both. Each package carries only its name.
        for (String pkg : System.getProperty("start.apps", "").split(",")) {
            if (pkg.isEmpty()) continue;
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = pkg;
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        String messages = System.getProperty("start.messages", "");
        String png = System.getProperty("start.png", "target/start.png");
        // Limited to the app's own package, so get(0) is the app's launcher activity; with none
        // declared, get(0) throws before anything starts.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(name);
        // setup runs create, start, resume and makes the window visible; settle(4000) then gives
        // startup work about 4 s of looper time.
        activity = Robolectric.buildActivity(main, launch).setup().get();
        settle(4000);
        // Without -Dstart.messages no message is sent and only the final PNG is written.
        List<String> lines = messages.isEmpty() ? Collections.emptyList()
                : Files.readAllLines(new File(messages).toPath(), StandardCharsets.UTF_8);
        int n = 0;
        for (String line : lines) {
            if (line.trim().isEmpty()) continue;
            System.out.println("unity-->app " + line);
            UnityPlayer.sendToNative(line);
            settle(1500);
            // A message may start screens, so the shown activity is replaced before the next
            // message or snapshot.
            activity = follow(activity);
            // n counts only written snapshots, so with the default path the third message writes
            // target/start-3.png.
            if (Boolean.getBoolean("start.pngEach")) snapshot(activity, png.replace(".png", "-" + ++n + ".png"));
        }
        snapshot(activity, png);
    }

    /**
     * Robolectric only records the activities the app starts; each one that the app's manifest declares (other than the
     * one shown) is created here, as the system would, and becomes the one shown.
     */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity shown) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent next;
        // Drains everything the application recorded as started. Skipped: implicit intents with no
        // component, intents already cancelled, the class already shown, and classes the package
        // manager cannot resolve. The loop runs on because a newly built screen may start more.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || cancelled.contains(next) || next.getComponent().getClassName().equals(shown.getClass().getName())
                    || app.getPackageManager().resolveActivity(next, 0) == null) continue;
            shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
            settle(1500);
        }
        return shown;
    }

    /** Lets the main looper and the app's worker threads run for about millis. */
    private void settle(long millis) throws InterruptedException {
        // Each step sleeps 25 ms of real time, so worker threads progress, and advances the looper
        // 50 ms; millis 1500 gives 30 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Prints in arrival order everything the app sent since the last check.
            while (printed < UnityPlayer.RECEIVED.size()) {
                System.out.println("app-->unity " + UnityPlayer.RECEIVED.get(printed++));
            }
            // As when the user backs out of a screen the app started for a result.
            org.robolectric.shadows.ShadowActivity.IntentForResult started = activity == null ? null : shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                System.out.println("app started " + started.intent + (started.requestCode >= 0 ? " for a result: cancelled" : ""));
                if (started.requestCode >= 0) {
                    cancelled.add(started.intent);
                    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
                }
            }
        }
    }

    /**
     * Draws twice: the first draw starts running transitions, the 500 ms idle lets them finish,
     * and only the second bitmap is saved. mkdirs creates target/ on a first run. The activity
     * must be a FragmentActivity for the closing print of the top fragment's name.
     */
    private static void snapshot(Activity activity, String path) throws Exception {
        // A device draws all along: a first frame starts the drawables' transitions (Glide's cross-fade), which run to
        // their end before the frame that is kept.
        draw(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap bitmap = draw(activity);
        File out = new File(path).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        Object top = com.weikaiyun.fragmentation.SupportHelper.getTopFragment(
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager());
        System.out.println("window PNG: " + out + " (shown: " + (top != null ? top : activity).getClass().getSimpleName() + ")");
    }

    @SuppressWarnings("unchecked")
    private static Bitmap draw(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view. A view not yet laid out has width 0, and Bitmap.createBitmap
        // throws for that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Dialogs and floating views have windows of their own: each is drawn over the activity (dimmed if it dims),
        // placed by its gravity.
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = windows.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        for (View window : new java.util.ArrayList<>((List<View>) views.get(windows))) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            if (lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION || !window.isShown()) continue;
            // The dim covers everything drawn so far; dimAmount 0.6 gives alpha 153 of black.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect at = new Rect();
            // Places the window inside the bitmap's bounds, offset by lp.x and lp.y. For a 1233 by
            // 2673 px bitmap (411dp by 891dp at xxhdpi), a CENTER window of 600 by 300 lands at
            // left 316, top 1186.
            Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            // save and restore keep one window's translation from shifting the next.
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
