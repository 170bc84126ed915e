// Stand-in for the maps engine's callback run when the server-controlled parameters are replaced.
package com.google.android.m4b.maps.streetview;

public interface dw {
  void a();
}
