// Stand-in for the maps engine's indoor building interface.
package com.google.android.m4b.maps.streetview;

import java.util.List;

import model.Animator;
import model.Animator2;

public interface fq {
    /** The building id. */
    Animator a();

    /** Index of the level with the key's building id, -1 if none. */
    int b(Animator2 key);

    /** The levels. */
    List b();

    /** The level with the key's building id. */
    d_2 c(Animator2 key);

    /** Index of the default level. */
    int d();

    /** Whether the building is active. */
    boolean e();
}
