// Stand-in for the maps engine's map-view delegate: the calls the API layer's map makes on its view.
package com.google.android.m4b.maps.streetview;

import android.view.View;

import com.google.android.m4b.maps.r.by_2;
import com.google.android.m4b.maps.r.ce_2;

public interface ag_2 {
  /** Map type: 0 none, 2 satellite, 3 terrain, 4 hybrid, else normal. */
  void a(int mapType);

  /** Traffic on or off. */
  void a(boolean enabled);

  /** Indoor maps on or off; whether they are on afterwards. */
  boolean b(boolean enabled);

  /** Satellite imagery under the map on or off. */
  void c(boolean enabled);

  View f();

  void a(by_2 clickListener);

  void a(ce_2 longClickListener);

  /** The camera. */
  ea g();

  be_2 h();

  bl_2 i();

  bi_2 j();

  e_2 k();

  bz_2 l();

  af_2 m();

  boolean n();

  boolean o();

  boolean p();

  /** The view's kind ("G" for the GL view). */
  String q();

  /** The projection of the current camera and padding. */
  br_2 r();
}
