package io.beeline.app.beeline;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.beeline.app.android.xy";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 170;
  public static final String VERSION_NAME = "1.7.0";
}
