/*
 * Holds custom permission names, each prefixed with the application id from BuildConfig.
 */
package com.almelia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.pelnelor.tangehua.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.pelnelor.tangehua.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.pelnelor.tangehua.permission.MIPUSH_RECEIVE";
  }
}
