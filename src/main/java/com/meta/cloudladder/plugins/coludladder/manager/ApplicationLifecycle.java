/*
 * Lifecycle with no state of its own: adding a listener starts it at once, removing one does
 * nothing, and stopListener is the only path to onStop.
 */
package com.meta.cloudladder.plugins.coludladder.manager;

import androidx.annotation.NonNull;

public class ApplicationLifecycle implements Lifecycle {
    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listener.onStart();
    }

    public void startListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
    }

    public void stopListener(LifecycleListener listener) {
        listener.onStop();
    }
}
