/*
 * Constants of the cloudladder plugin: its log tag and the name of its preferences file.
 */
package com.meta.cloudladder.plugins.coludladder.config;

public class Config {
    public static String TAG = "CloudLadder";

    public static class DBConfig {
        public static final String SP_NAME = "cloud_ladder";
    }
}
