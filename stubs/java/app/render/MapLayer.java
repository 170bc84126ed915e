// Stand-in for the maps engine's map tile layer of one style (base map, overlays, traffic, indoor), and its factory.
package app.render;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.buildings.TextureCache;
import engine.RenderContext;
import indoor.levels.Style;
import indoor.levels.StyleInfo;
import sources.IndoorSource;

public class MapLayer extends ProjectTitleClickListener {
    private volatile Style customStyle;

    MapLayer(StyleInfo style, Resources resources, IndoorSource source) {
        super(style, new RenderContext(resources), source, 0, 21, 4, OverlayType.TILES, 256, false, false, false, false,
                false, false);
    }

    public static MapLayer createBaseLayer(StyleInfo style, Resources resources) {
        return createLayer(TileSourceRegistry.sourceFor(style), style, resources);
    }

    /** A layer of {@code style} over the tiles of {@code source}. */
    public static MapLayer createLayer(IndoorSource source, StyleInfo style, Resources resources) {
        return new MapLayer(style, resources, source);
    }

    public static MapLayer createOverlayLayer(StyleInfo style, Resources resources) {
        return createBaseLayer(style, resources);
    }

    public static TrafficLayer createTrafficLayer(Resources resources, StyleInfo style) {
        return new TrafficLayer(style, resources, TileSourceRegistry.sourceFor(style));
    }

    /** The indoor layer, listening to the store's changes. */
    public static ProjectTitleClickListener createIndoorLayer(Resources resources, TextureCache cache) {
        IndoorOverlay layer = new IndoorOverlay(new RenderContext(resources), TileSourceRegistry.sourceFor(StyleInfo.INDOOR),
                15, 21, OverlayType.TILES, cache);
        layer.attach();
        return layer;
    }

    /** How many tiles of {@code tileSize} pixels a frame can show on this display. */
    public static int maxTilesFor(Resources resources, int tileSize) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (metrics.widthPixels / tileSize + 2) * (metrics.heightPixels / tileSize + 2);
    }

    public IndoorSource getSource() {
        return source;
    }

    /** The custom style the view's spec asks for; the stand-in's tiles are drawn as served. */
    public void setStyle(Style style) {
        this.customStyle = style;
    }
}
