package com.tiktok.open.sdk.auth;

public final class BuildConfig {
  public static final boolean a = false;
  public static final String b = "com.tiktok.open.sdk.auth";
  public static final String c = "release";
  public static final String d = "TikTok-Open-Android-SDK-Auth";
  public static final String e = "2.3.0";
}
