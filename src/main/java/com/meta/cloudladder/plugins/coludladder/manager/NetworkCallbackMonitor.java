/*
 * Reports connectivity by registering itself with the system ConnectivityManager as a network
 * callback while started. It turns events for individual networks into a single connected flag for
 * the listener. It keeps the set of currently available networks: every onAvailable reports true,
 * while onLost reports false only once that set becomes empty. onStart registers once, guarded by
 * registered, and onStop and onDestroy both unregister.
 */
package com.meta.cloudladder.plugins.coludladder.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.HashSet;
import java.util.Set;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkCallbackMonitor extends ConnectivityManager.NetworkCallback implements ConnectivityMonitor {

    private static final String TAG = "NetworkCallbackMonitor";
    private final Context appContext;
    private final ConnectivityListener listener;
    private boolean registered;
    private ConnectivityManager connectivityManager;
    private final Set<Network> availableNetworks = new HashSet<>();

    @RequiresApi(api = Build.VERSION_CODES.N)
    NetworkCallbackMonitor(@NonNull Context context, @NonNull ConnectivityListener listener) {
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        try {
            // If this lookup fails, the manager stays null; onStart then fails inside its try
            // block and registered stays false, so nothing is ever reported.
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        Log.d(TAG, "onAvailable isConnected: true");
        synchronized (availableNetworks) {
            availableNetworks.add(network);
        }
        // Reported for every network that becomes available, so the listener may see true several
        // times in a row.
        listener.onConnectivityChanged(true);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onDestroy() {
        unregister();
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        // Fires when any single network is lost; offline is reported only once none remain.
        synchronized (availableNetworks) {
            availableNetworks.remove(network);
            // Example: with Wi-Fi and cellular both available the set holds two; losing Wi-Fi
            // leaves one and reports nothing, then losing cellular empties it and reports false.
            if (!availableNetworks.isEmpty()) return;
        }
        Log.d(TAG, "onLost, isConnected: false");
        listener.onConnectivityChanged(false);
    }

    @Override
    public void onStart() {
        if (registered) return;
        try {
            synchronized (availableNetworks) {
                // Cleared because no onLost arrives after unregistering; stale networks left here
                // would keep a later loss from ever reporting false.
                availableNetworks.clear();
            }
            // A default NetworkRequest is used, so callbacks are not limited to one transport.
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder().build(),
                    this);
            registered = true;
            Log.d(TAG, "success registerNetworkCallback ");
        } catch (Exception ex) {
        }

    }

    @Override
    public void onStop() {
        unregister();
    }

    private void unregister() {
        try {
            if (registered && connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(NetworkCallbackMonitor.this);
                registered = false;
                Log.d(TAG, "success unregisterNetworkCallback ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
