package com.branotra.expdriver.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20220707;
  public static final String VERSION_NAME = "1.3.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.branotra.expdriver.common";
}
