package com.lannelix.unity.framework;

/**
 * Base of the native-side targets that module delegates dispatch Unity events to.
 */
public abstract class BaseNativeProxy {

    /** Drops the listener the proxy holds. */
    public abstract void release();
}
