// Stand-in for the maps engine's model delegate, the host's factory behind the model classes.
package com.google.android.m4b.maps.model.internal;

public interface d_2 {
}
