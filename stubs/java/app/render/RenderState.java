// Stand-in for the maps engine's map-view lifecycle state.
package app.render;

public enum RenderState {
    STOPPED, PAUSED, RUNNING
}
