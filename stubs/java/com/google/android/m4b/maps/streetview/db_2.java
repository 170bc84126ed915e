// Stand-in for the maps engine's usage logger factory.
package com.google.android.m4b.maps.streetview;

public final class db_2 {
  private db_2() {
  }

  public static cy_2 b() {
    return new cy_2();
  }
}
