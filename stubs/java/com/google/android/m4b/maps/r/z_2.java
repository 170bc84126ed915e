// Stand-in for the maps engine's panorama fragment delegate: the fragment lifecycle calls it takes.
package com.google.android.m4b.maps.r;

import android.os.Bundle;

public abstract class z_2 {
  /** The panorama, null before it is created. */
  public abstract t_2 a();

  /** Creates the panorama (onCreate). */
  public abstract void a(Bundle savedInstanceState);

  /** Hands the panorama to the callback once it exists. */
  public abstract void a(k_2 callback);

  /** Flushes usage logs (onDestroy). */
  public abstract void b();

  public abstract void b(Bundle outState);

  public abstract void c();

  public abstract void d();

  /** The wrapped panorama view (onCreateView). */
  public abstract cp.i_2 e();
}
