/*
 * Reports whether the active network claims internet capability, using the Application held by
 * Utils, so Utils.init must have run first.
 */
package com.meta.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class NetCheckUtils {
    private NetCheckUtils() {
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Only the INTERNET capability is tested, not whether the network was validated as
        // reaching it.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }
}
