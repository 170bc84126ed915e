// Stand-in for the maps engine's indoor listener: buildings ready, one building loaded.
package com.google.android.m4b.maps.streetview;

import android.os.RemoteException;

public interface f_2 {
  void a() throws RemoteException;

  void a(fq building) throws RemoteException;
}
