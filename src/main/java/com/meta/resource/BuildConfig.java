package com.meta.resource;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meta.resource";
  public static final String BUILD_TYPE = "release";
}
