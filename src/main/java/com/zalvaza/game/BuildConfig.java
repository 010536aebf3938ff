package com.zalvaza.game;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalvaza.pcds";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "JL";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.0";
}
