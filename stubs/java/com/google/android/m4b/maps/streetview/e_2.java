// Stand-in for the maps engine's indoor-building state delegate: listeners, known buildings, each
// building's active level, the focused building, level sizes.
package com.google.android.m4b.maps.streetview;

import com.google.android.m4b.maps.r.bp_2;

import model.Animator;
import model.Animator2;

public interface e_2 {
  void a(f_2 listener);

  void b(f_2 listener);

  boolean c(fq building);

  Animator2 a(Animator buildingId);

  void a(Animator2 level);

  void d(fq building);

  fq c();

  int a(fq building);

  int b(fq building);

  void a(bp_2 listener);
}
