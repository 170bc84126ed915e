// Stand-in for the maps engine's loader of its packaged resources, handed to the GL context at start.
package tasks;

public interface ResourceLoader {
    /** Hands the parameters packaged with the engine to {@code keeper}: none are packaged here. */
    default void load(com.google.android.m4b.maps.streetview.dv keeper) {
    }
}
