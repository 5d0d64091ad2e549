/*
 * Wi-Fi state and SSID through utilcode's NetworkUtils, with every exception turned into a neutral
 * value: false for the state and "" for the SSID.
 */
package com.meta.cloudladder.common.utils;

import android.annotation.SuppressLint;

@SuppressLint("MissingPermission")
public class NetworkUtils {
    public static boolean isWifiConnected() {
        try {
            return com.blankj.utilcode.util.NetworkUtils.isWifiConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSsid() {
        try {
            return com.blankj.utilcode.util.NetworkUtils.getSSID();
        } catch (Exception e) {
            return "";
        }
    }
}
