// Stand-in for the maps engine's marker model that the API layer hands in: id, positions, icon,
// scales, anchors, titles, flags, rotation, alpha (one getter each), and the host of its events.
package com.google.android.m4b.maps.streetview;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.maps.model.LatLng;

public interface bb_2 {
  String a();

  void b(LatLng position);

  LatLng d();

  LatLng e();

  Bitmap f();

  float g();

  float h();

  float i();

  float j();

  float k();

  float l();

  float m();

  float n();

  String o();

  String p();

  void q();

  void r();

  boolean t();

  boolean y();

  boolean A();

  float C();

  float E();

  Events G();

  /** The API layer's marker events. */
  interface Events {
    void d(bb_2 model);

    void e(bb_2 model);

    void f(bb_2 model);

    /** Click; true when the listener consumed it. */
    boolean g(bb_2 model);

    void h(bb_2 model);

    InfoWindowRenderer b();
  }

  /** Draws a marker's info window. */
  interface InfoWindowRenderer {
    Bitmap a(bb_2 model, int maxWidth, int maxHeight) throws RemoteException;
  }
}
