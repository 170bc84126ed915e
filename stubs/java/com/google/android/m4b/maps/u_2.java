// Stand-in for the maps engine's build constants.
package com.google.android.m4b.maps;

public final class u_2 {
  /** The engine's version. */
  public static final int a = 1;
}
