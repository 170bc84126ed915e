// Stand-in for the maps API's indoor listener: buildings ready (a()) and one building loaded.
package com.google.android.m4b.maps.r;

import android.os.RemoteException;

import com.google.android.m4b.maps.streetview.fp;

public interface bp_2 {
  void a() throws RemoteException;

  void a(fp building) throws RemoteException;
}
