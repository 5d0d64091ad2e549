/*
 * Integer event codes for notify module events, kept as constants of a runtime-retained
 * annotation.
 */
package com.lannelix.unity.bridge.notify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NotifyEvent {
    int
            EVENT_FIRST = 0x001,
            EVENT_SECOND = 0x002;
}
