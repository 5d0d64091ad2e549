package com.meta.components;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meta.components";
  public static final String BUILD_TYPE = "release";
}
