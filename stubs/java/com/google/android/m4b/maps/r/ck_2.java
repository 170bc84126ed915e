// Stand-in for the maps API's feature listener: features shown (a) and features done (b).
package com.google.android.m4b.maps.r;

import android.os.RemoteException;

import com.google.android.m4b.maps.streetview.an_2;

import java.util.List;

public interface ck_2 {
  void a(List<an_2> features) throws RemoteException;

  void b(List<an_2> features) throws RemoteException;
}
