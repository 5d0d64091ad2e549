/*
 * Marks a method that BridgeDispatcher calls for each listed event code; it is kept at runtime so
 * reflection can read it.
 */
package com.lannelix.unity.bridge.subscribe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BridgeSubscribe {
    int[] event();
}
