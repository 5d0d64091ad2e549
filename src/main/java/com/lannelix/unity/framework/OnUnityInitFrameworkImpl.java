/*
 * Lets init callbacks implement only onInitialize; timeouts are ignored.
 */
package com.lannelix.unity.framework;

public abstract class OnUnityInitFrameworkImpl implements OnUnityInitFramework {
    @Override
    public void onTimeout() {

    }
}
