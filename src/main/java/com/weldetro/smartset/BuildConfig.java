package com.weldetro.smartset;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weldetro.mclarenintercom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mclaren";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.2";
  // Fields from flavor: mclaren
  public static final int VENDOR_TYPE = 2;
}
