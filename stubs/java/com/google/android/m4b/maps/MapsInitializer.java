// Stand-in for the Maps engine's MapsInitializer: the real one prepares the engine's renderer
// and resources; the stand-in map of com.google.android.gms.maps needs no preparation.
package com.google.android.m4b.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
