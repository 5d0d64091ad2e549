/*
 * Package-private status codes for user state, plus an error code for an expired token.
 */
package com.lannelix.unity.bridge.user;

@interface UserStatus {
    int STATUS_UNLOGGED = 0;
    int STATUS_LOGGED_IN = 1;
    int STATUS_FORBIDDEN = 2;
    int STATUS_NEED_REGISTER = 3;
    /**
     * Token 过期
     */
    int ERROR_TOKEN_EXPIRED = 1000012;
}
