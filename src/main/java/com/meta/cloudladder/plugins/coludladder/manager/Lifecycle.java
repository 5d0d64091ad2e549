package com.meta.cloudladder.plugins.coludladder.manager;

import androidx.annotation.NonNull;

/**
 * A simple interface for objects that are aware of and can respond to lifecycle
 * events.
 */
public interface Lifecycle {
    /**
     * Adds the given listener to the set of currently attached listeners.
     */
    void addListener(@NonNull LifecycleListener listener);

    /**
     * Removes the given listener from the set of currently attached listeners.
     */
    void removeListener(@NonNull LifecycleListener listener);
}
