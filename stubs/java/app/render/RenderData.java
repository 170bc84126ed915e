// Stand-in for the maps engine's per-node render data of a tile layer (its style).
package app.render;

import indoor.levels.StyleInfo;

public final class RenderData {
    private final StyleInfo styleInfo;

    public RenderData(StyleInfo styleInfo) {
        this.styleInfo = styleInfo;
    }

    public StyleInfo getStyleInfo() {
        return styleInfo;
    }
}
