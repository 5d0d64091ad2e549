/*
 * Runtime-retained holder of the two event ids that CallbackModuleDelegate posts as ModuleEvent
 * ids.
 */
package com.lannelix.unity.bridge.callback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CallbackEvent {
    public static final int unityCallbackAtOnceEvent = 4096;
    public static final int unityCallbackEvent = 4097;
}
