package com.meta.cloudladder.plugins.coludladder.manager;

public interface LifecycleListener {

    /**
     * Callback for when the lifecycle starts.
     */
    void onStart();

    /**
     * Callback for when the lifecycle stops.
     */
    void onStop();

    /**
     * Callback for when the lifecycle is destroyed.
     */
    void onDestroy();
}
