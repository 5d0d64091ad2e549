/*
 * Picks a connectivity monitor by API level: NetworkCallbackMonitor from Android 7.0 (N) upward,
 * otherwise a NullConnectivityMonitor.
 */
package com.meta.cloudladder.plugins.coludladder.manager;

import android.content.Context;
import android.os.Build;

public class ConnectivityMonitorFactory {
    public ConnectivityMonitor create(Context context, ConnectivityListener listener) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? new NetworkCallbackMonitor(context, listener) : new NullConnectivityMonitor();
    }
}
