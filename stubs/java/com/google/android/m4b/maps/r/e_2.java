// Stand-in for the maps engine's panorama change listener.
package com.google.android.m4b.maps.r;

import android.os.RemoteException;

import com.google.android.maps.model.StreetViewPanoramaLocation;

public interface e_2 {
  void a(StreetViewPanoramaLocation location) throws RemoteException;
}
