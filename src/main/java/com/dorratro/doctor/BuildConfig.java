package com.dorratro.doctor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorratro.doctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 481;
  public static final String VERSION_NAME = "4.45.1";
  public static final int ENV_TYPE=3;
  public static final String channelName= "huawei";

}
