package com.jaldavia.shz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldavia.shz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brand";
  public static final int VERSION_CODE = 153;
  public static final String VERSION_NAME = "2.7.3";
  public static final boolean FORCE_REGISTER = true;
  public static final boolean SHOW_BUG_TAG = false;
}
