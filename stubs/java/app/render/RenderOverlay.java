// Stand-in for the maps engine's overlay the camera controller draws its gesture feedback on (the engine's has no
// hooks the map view calls).
package app.render;

public interface RenderOverlay {
}
