/*
 * Holds the package's custom cloud-message permission name as a constant.
 */
package com.multi.apk.downloder;

public final class Manifest {
   public static final class permission {
      public static final String C2D_MESSAGE = "com.venture.loader.tv.permission.C2D_MESSAGE";
   }
}
