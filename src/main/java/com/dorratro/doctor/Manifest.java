/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to each permission by field rather than retyping the string.
 */
package com.dorratro.doctor;

public final class Manifest {
  /**
   * Permission names prefixed with com.dorratro.doctor, so they stay unique to this package's
   * declarations.
   */
  public static final class permission {
    /**
     * Each value is the package prefix, then ".permission.", then the field's own name, so
     * C2D_MESSAGE maps to com.dorratro.doctor.permission.C2D_MESSAGE.
     */
    public static final java.lang.String C2D_MESSAGE = "com.dorratro.doctor.permission.C2D_MESSAGE";
    public static final java.lang.String JPUSH_MESSAGE = "com.dorratro.doctor.permission.JPUSH_MESSAGE";
    public static final java.lang.String MIPUSH_RECEIVE = "com.dorratro.doctor.permission.MIPUSH_RECEIVE";
    public static final java.lang.String PROCESS_PUSH_MSG = "com.dorratro.doctor.permission.PROCESS_PUSH_MSG";
    public static final java.lang.String PUSH_PROVIDER = "com.dorratro.doctor.permission.PUSH_PROVIDER";
    public static final java.lang.String PUSH_WRITE_PROVIDER = "com.dorratro.doctor.permission.PUSH_WRITE_PROVIDER";
  }
}
