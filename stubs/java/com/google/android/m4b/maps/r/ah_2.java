package com.google.android.m4b.maps.r;

/**
 * Stand-in for the Maps engine's switch between its two parcel writers. Both write the same
 * layout; this one always picks the model's own creator.
 */
public final class ah_2 {
    private ah_2() {
    }

    public static boolean a() {
        return false;
    }
}
