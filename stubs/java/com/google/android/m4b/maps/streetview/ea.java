// Stand-in for the maps engine's camera-change delegate the map view hands out.
package com.google.android.m4b.maps.streetview;

public interface ea {
}
