/*
 * Receives connectivity state changes as a boolean, where true means connected.
 */
package com.meta.cloudladder.plugins.coludladder.manager;

public interface ConnectivityListener {
    /**
     * 网络状态回调
     */
    void onConnectivityChanged(boolean isConnected);
}
