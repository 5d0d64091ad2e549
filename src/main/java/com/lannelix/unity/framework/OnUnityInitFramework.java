/*
 * Callbacks for the framework's init check: completion or timeout.
 */
package com.lannelix.unity.framework;

public interface OnUnityInitFramework {
    void onInitialize();

    void onTimeout();
}
