// Stand-in for the maps engine's draw-node kinds of an overlay (plain, indoor elevation and shadow passes).
package app.render;

public enum NodeType {
    DEFAULT, ELEVATED_COLOR, ANIMATED_ELEVATED_COLOR, UNDERGROUND_COLOR, UNDERGROUND_MODE_MASK, UNDERGROUND_STENCIL,
    DROP_SHADOWS_INNER, DROP_SHADOWS_OUTER
}
