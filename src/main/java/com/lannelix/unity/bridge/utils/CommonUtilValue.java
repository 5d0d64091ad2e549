/*
 * Connection status codes: 1 for connected and 2 for disconnected.
 */
package com.lannelix.unity.bridge.utils;

public @interface CommonUtilValue {

    @interface ConnectStatus {

        int CONNECTED = 1;

        int DISCONNECTED = 2;
    }
}
