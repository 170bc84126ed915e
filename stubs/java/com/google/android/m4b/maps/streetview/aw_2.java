// Stand-in for the maps engine's feature-layer options: id, z-index, visibility, clickability.
package com.google.android.m4b.maps.streetview;

public interface aw_2 {
  String e();

  float g();

  boolean i();

  boolean k();
}
