/*
 * Shared constants: a mutable run mode, a default tag, and the network type codes that
 * CommonUtil.getNetworkType returns.
 */
package com.meta.cloudladder.common.utils;

public class Const {
    public static int runMode = 1;
    public static String defaultTag = "doraemon";

    /**
     * No code has the value 1, and 0 covers both offline and unrecognised networks.
     */
    public @interface NetWorkType {
        public static final int NET_UNKNOWN = 0;
        public static final int NET_WIFI = 2;
        public static final int NET_2G = 3;
        public static final int NET_3G = 4;
        public static final int NET_4G = 5;
        public static final int NET_5G = 6;
    }
}
