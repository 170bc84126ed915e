package app.mapview;

import android.content.res.Resources;

import app.render.IndoorOverlay;
import app.render.MapLayer;

import indoor.levels.StyleInfo;

/**
 * Builds the map layers used by {@link MapViewImpl}.
 */
interface TileProviderFactory {

    /**
     * Creates a base layer for the given style.
     */
    MapLayer createStyle(
            StyleInfo style,
            Resources resources);

    /**
     * Creates a layer from the source of the given layer.
     */
    MapLayer wrapStyle(
            MapLayer previous,
            Resources resources);

    /**
     * Creates the indoor overlay.
     */
    IndoorOverlay createIndoor(Resources resources);

    /**
     * Creates the traffic layer.
     */
    MapLayer createTraffic(Resources resources);

    /**
     * Creates an overlay layer for the given style.
     */
    MapLayer createStyleOverlay(
            StyleInfo style, Resources resources);
}
