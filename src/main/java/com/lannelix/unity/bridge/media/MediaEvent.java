/*
 * Event numbers posted for storage results. Audio statuses 0 and 3 give 1 and 6, and video
 * statuses 0 to 3 give 2 to 5.
 */
package com.lannelix.unity.bridge.media;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MediaEvent {
    /**
     * Annotation fields are implicitly public static final, so this is declared the same as the
     * others.
     */
    int EVENT_1 = 1;
    public static final int EVENT_2 = 2;
    public static final int EVENT_3 = 3;
    public static final int EVENT_4 = 4;
    public static final int EVENT_5 = 5;
    public static final int EVENT_6 = 6;

}
