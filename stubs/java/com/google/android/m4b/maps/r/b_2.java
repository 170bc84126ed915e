// Stand-in for the maps engine's camera change listener.
package com.google.android.m4b.maps.r;

import android.os.RemoteException;

import com.google.android.maps.model.StreetViewPanoramaCamera;

public interface b_2 {
  void a(StreetViewPanoramaCamera camera) throws RemoteException;
}
