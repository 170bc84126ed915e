// Stand-in for the maps engine's handler told after each frame the map view draws.
package app.render;

public interface RenderHandler {
    void onFrameDrawn();
}
