/*
 * Event ids that route login outcomes to NativeLoginProxy's subscribed handlers.
 */
package com.lannelix.unity.bridge.user;

public @interface LoginEvent {
    int LOGIN_NEED_REGISTER = 4;

    int FORCED_OFFLINE = 3;
    int LOGIN_SUCCESS = 1;
    int LOGIN_FAIL = 2;
}
