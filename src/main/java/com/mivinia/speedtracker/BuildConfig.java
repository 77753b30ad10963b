package com.mivinia.speedtracker;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.vallarel.speedtrackerfree";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlefree";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "2.1.0";
  public static final int CONSENT_VERSION = 1;
}
