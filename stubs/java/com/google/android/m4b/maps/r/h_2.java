// Stand-in for the maps engine's panorama click listener.
package com.google.android.m4b.maps.r;

import android.os.RemoteException;

import com.google.android.maps.model.StreetViewPanoramaOrientation;

public interface h_2 {
  void a(StreetViewPanoramaOrientation orientation) throws RemoteException;
}
