// Stand-in for the maps engine's copyright notice.
package com.google.android.m4b.maps.streetview;

public final class by_2 {
  private final String text;

  public by_2(String text) {
    this.text = text;
  }

  public String a() {
    return text;
  }
}
