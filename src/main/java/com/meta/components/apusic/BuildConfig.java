package com.meta.components.apusic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.meta.components.apusic";
    public static final String BUILD_TYPE = "release";
}
