/*
 * Test helpers that play the Unity side of the bridge. register wires delegates into
 * BridgeWrapperManager and attaches the bridge on UnityPlayer. send builds the envelope Unity
 * passes to native. await pumps the main looper until a value appears. awaitToUnity reads back
 * what native wrote to UnityPlayer.RECEIVED. initApp and deviceNetwork prepare application state
 * and connectivity for modules that read them.
 */
package com.lannelix.unity.bridge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.framework.NativeUnityFramework;
import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.Supplier;

/** Plays Unity through the Unity stand-in: registers delegates as CommonPresenter does, sends and awaits. */
public final class BridgeTestUtil {
    private BridgeTestUtil() {
    }

    /** What CommonApplication sets up before any module runs: the utils, AppContext and the settings. */
    public static void initApp(android.app.Application app) {
        // All four take the application and must run before any module that reads these utilities
        // or settings.
        com.meta.core.utils.Utils.init(app);
        com.blankj.utilcode.util.Utils.init(app);
        com.meta.common.context.AppContext.init(app);
        com.meta.common.constants.SettingFlags.init(app);
    }

    public static void register(Class<?>... delegates) {
        // Called only for its effect, so the framework singleton exists before delegates are added
        // and the bridge is attached.
        NativeUnityFramework.getInstance();
        BridgeWrapperManager.getInstance().addModuleDelegates(delegates);
        UnityPlayer.attachBridge();
    }

    public static void send(String module, String function, String data) {
        // data goes in unquoted and must already be JSON text, even if only {}. module and
        // function are quoted without escaping, so they must not contain quotes or backslashes.
        UnityPlayer.sendToNative("{\"moduleName\":\"" + module + "\",\"interfaceName\":\"" + function + "\",\"data\":" + data + "}");
    }

    /** As on a device: the active network has internet, and a VPN entry is there, disconnected. */
    public static void deviceNetwork(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The VPN entry is disconnected in both its detailed and plain state and marked available
        // by the true argument.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** Runs the main looper until the supplier gives a non-null, non-false value. */
    public static <T> T await(Supplier<T> value) {
        // 20-second deadline. Each pass idles the main looper so posted values and handlers run,
        // then polls, then sleeps 5 ms for work on other threads.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // A Boolean result counts only when true, so conditions can be awaited. Any other
            // non-null value, even an empty JSONObject, is returned.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test and is not swallowed.
                throw new AssertionError(e);
            }
        }
        // fail throws, so the null below is never actually returned.
        fail("timed out");
        return null;
    }

    /** The data of the latest message native sent to Unity under this function name. */
    public static JSONObject awaitToUnity(String module, String function) {
        return await(() -> {
            // Walks newest first, so the latest match wins. An earlier match from the same test
            // also ends the wait at once, so callers must clear RECEIVED before repeating a call.
            for (int i = UnityPlayer.RECEIVED.size() - 1; i >= 0; i--) {
                JSONObject m = JSON.parseObject(UnityPlayer.RECEIVED.get(i));
                if (module.equals(m.getString("moduleName")) && function.equals(m.getString("interfaceName"))) {
                    JSONObject data = m.getJSONObject("data");
                    // A message without data yields an empty object, so its arrival alone ends the
                    // wait.
                    return data == null ? new JSONObject() : data;
                }
            }
            // null keeps await polling.
            return null;
        });
    }
}
