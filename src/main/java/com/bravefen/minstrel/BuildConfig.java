package com.bravefen.minstrel;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.bravefen.minstrel";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 3520378;
  public static final String VERSION_NAME = "2026.09.10.1449";
}
