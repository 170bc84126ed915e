// Stand-in for the maps engine's map render modes.
package app.render;

public enum RenderOptions {
    NONE, NORMAL, NIGHT, HYBRID, TERRAIN, RASTER_ONLY
}
