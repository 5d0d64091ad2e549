// Stand-in for the snail AntiFakerAndroidChecker library, which no registry serves: device id and MAC from the platform.
package com.snail.antifake.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import java.net.NetworkInterface;
import java.util.Collections;

public class AndroidDeviceIMEIUtil {
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equals(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(String.format("%02X:", b));
                return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
