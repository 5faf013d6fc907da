/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.cyvalio.kubolo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cyvalio.kubolo.permission.JPUSH_MESSAGE";
  }
}
