// Stand-in for the maps API's map-loaded callback.
package com.google.android.m4b.maps.r;

import android.os.RemoteException;

public interface cb_2 {
  void a() throws RemoteException;
}
