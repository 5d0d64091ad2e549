/*
 * Holds the internal major version number and the full version string.
 */
package com.meta.cloudladder.plugins.coludladder.config;

/**
 * 内部版本号
 */

public class Version {

    public static int majorVersion = 2;
    public static String version = "2.6.3";
}
