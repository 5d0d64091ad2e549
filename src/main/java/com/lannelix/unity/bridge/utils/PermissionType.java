/*
 * Integer permission ids; the numbering skips 4 and 5. With SOURCE retention the annotation is
 * dropped at compile time, while its int constants stay usable.
 */
package com.lannelix.unity.bridge.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PermissionType {
    int PERMISSION_1 = 1;

    int PERMISSION_2 = 2;

    int PERMISSION_3 = 3;

    int PERMISSION_6 = 6;

    int PERMISSION_7 = 7;

    int PERMISSION_8 = 8;

}
