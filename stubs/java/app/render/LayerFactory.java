// Stand-in for the maps engine's factory of feature layers (the tiles of a style, with named features to tap).
package app.render;

import android.content.res.Resources;

import engine.RenderContext;
import indoor.levels.StyleInfo;

public final class LayerFactory {
    private LayerFactory() {
    }

    public static FeatureLayer createFeatureLayer(StyleInfo style, Resources resources) {
        return new FeatureLayer(style, new RenderContext(resources), TileSourceRegistry.sourceFor(style), 0, 21,
                OverlayType.TILES, resources);
    }
}
