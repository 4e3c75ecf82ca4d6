/*
 * Holds the constant string naming the app's C2D_MESSAGE permission.
 */
package com.ds.musicrecognition;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ds.musicrecognition.permission.C2D_MESSAGE";
  }
}
