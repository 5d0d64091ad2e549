/*
 * Integer codes for three kinds of logout: normal, forced and silent.
 */
package com.lannelix.unity.bridge.user;

public @interface DoLogoutType {
    int LOGOUT_NORMAL = 0;
    int LOGOUT_FORCED = 1;
    int LOGOUT_SILENT = 2;
}
