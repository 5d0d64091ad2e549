/*
 * ConnectivityMonitor whose callbacks all do nothing, so it never reports any connectivity change.
 */
package com.meta.cloudladder.plugins.coludladder.manager;

public class NullConnectivityMonitor implements ConnectivityMonitor {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

}
