/*
 * Turns ConnectivityManager network callbacks into one boolean listener: onAvailable reports true
 * and onLost reports false.
 */
package com.meta.common.listener;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

public class NetworkCallback extends ConnectivityManager.NetworkCallback {
    private ConnectCallback callback;

    public NetworkCallback(ConnectCallback cb){
        callback = cb;
    }

    /**
     * After clear, later system callbacks still arrive but reach no listener. Unregistering from
     * ConnectivityManager is a separate step.
     */
    public void clear() {
        callback = null;
    }


    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        // Null check matters because clear may run while the system still delivers callbacks.
        if (callback != null) {
            callback.onConnect(true);
        }
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        if (callback != null) {
            callback.onConnect(false);
        }
    }

    public interface ConnectCallback {
        void onConnect(boolean isConnected);
    }
}
