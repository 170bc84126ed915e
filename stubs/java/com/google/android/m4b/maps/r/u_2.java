// Stand-in for the maps engine's panorama delegate base class.
package com.google.android.m4b.maps.r;

public abstract class u_2 implements t_2 {
}
