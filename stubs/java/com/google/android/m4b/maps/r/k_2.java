// Stand-in for the maps engine's panorama-ready callback.
package com.google.android.m4b.maps.r;

import android.os.RemoteException;

public interface k_2 {
  void a(t_2 panorama) throws RemoteException;
}
