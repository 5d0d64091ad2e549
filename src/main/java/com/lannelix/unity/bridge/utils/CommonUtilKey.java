/*
 * String key constants shared by the utils bridge code.
 */
package com.lannelix.unity.bridge.utils;

public @interface CommonUtilKey {
    String LEVEL = "level";

    String IS_NEW_STAR = "isNewStar";
    String NET_TYPE = "netType";

    String LOG_INFO_URL = "logInfoUrl";
}
