// Stand-in for the maps engine's indoor level interface.
package com.google.android.m4b.maps.streetview;

import model.Animator;
import model.Animator2;

public interface d_2 {
    /** The level's key. */
    Animator2 a();

    /** The building id. */
    Animator b();

    /** Short name. */
    String d();

    /** Name. */
    String e();

    /** Level number. */
    int f();
}
