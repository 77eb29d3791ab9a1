package com.multi.apk.downloder;

public final class BuildConfig {
   public static final String APPLICATION_ID = "com.venture.loader.tv";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String FLAVOR = "VentureLoader";
   public static final int VERSION_CODE = 1;
   public static final String VERSION_NAME = "1.0";
}
