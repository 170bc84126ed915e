// Stand-in for the maps engine's remote tile-provider delegate, handed over as a binder.
package com.google.android.m4b.maps.model.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.maps.model.Tile;

public interface DataVersion extends IInterface {
  String DESCRIPTOR = "com.google.android.m4b.maps.model.internal.DataVersion";

  Tile getTile(int x, int y, int zoom) throws RemoteException;

  /** A provider in this process: its binder finds it again through asInterface. */
  abstract class Stub extends Binder implements DataVersion {
    protected Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    public static DataVersion asInterface(IBinder binder) {
      return binder == null ? null : (DataVersion) binder.queryLocalInterface(DESCRIPTOR);
    }
  }
}
