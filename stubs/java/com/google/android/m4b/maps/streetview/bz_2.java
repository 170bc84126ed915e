// Stand-in for the maps engine's snapshot maker of a map view (com.google.android.m4b.maps.bu.a_2 is its base).
package com.google.android.m4b.maps.streetview;

public interface bz_2 {
}
