// Stand-in for the maps API's map-long-click listener.
package com.google.android.m4b.maps.r;

import android.os.RemoteException;

import com.google.android.maps.model.LatLng;

public interface ce_2 {
  void a(LatLng point) throws RemoteException;
}
