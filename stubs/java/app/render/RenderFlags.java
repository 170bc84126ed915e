// Stand-in for the maps engine's render switches.
package app.render;

public final class RenderFlags {
    /** Indoor building footprints replace the 3D faces of their buildings. */
    public static boolean buildingsEnabled = true;

    private RenderFlags() {
    }

    public static boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }
}
