// Stand-in for the maps engine's switch between its two parcel writers. Both write the same
// layout; this one always picks the model's own creator.
package com.google.android.m4b.maps.r;

public final class ah_2 {
    private ah_2() {
    }

    public static boolean a() {
        return false;
    }
}
