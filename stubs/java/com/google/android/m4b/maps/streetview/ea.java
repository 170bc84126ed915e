// Stand-in for the maps engine's camera delegate the map view hands out: the camera now, moves, and the listener
// of camera changes.
package com.google.android.m4b.maps.streetview;

import android.os.RemoteException;

import com.google.android.maps.model.CameraPosition;

public interface ea {
  CameraPosition a();

  /** Moves the camera there over {@code durationMs} (0 jumps). */
  void a(CameraPosition position, int durationMs);

  /** The listener told of each camera change, or null. */
  void a(Listener listener);

  /** Told of a camera change. */
  interface Listener {
    void a(CameraPosition position) throws RemoteException;
  }
}
