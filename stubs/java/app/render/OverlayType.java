// Stand-in for the maps engine's overlay kinds (which pass and order an overlay is drawn in).
package app.render;

public enum OverlayType {
    SKY, TILES, UNUSED, NIGHT_DIMMER, DESATURATE, LAYER_MARKERS, DEBUG_LABELS, HEADS_UP_DISPLAY
}
