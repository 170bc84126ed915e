// Stand-in for the maps engine's polygon meshing modes: PRIMARY fills the first ring minus the others (holes),
// FALLBACK fills the first ring alone.
package meshing;

public enum MeshMode {
    PRIMARY, FALLBACK
}
