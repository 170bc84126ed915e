/*
 * Builds every layer MapViewImpl adds, using MapLayer factory methods. It holds the style spec and
 * the ClientTileLoader passed in by MapViewImpl.create. Each call returns a new layer, and the
 * loader is used only for indoor layers.
 */
package app.mapview;

import android.content.res.Resources;

import app.render.IndoorOverlay;
import app.render.MapLayer;
import app.render.TrafficLayer;

import indoor.levels.StyleBuilder;
import indoor.levels.StyleInfo;

/**
 * The style spec, when it is not empty, is applied to wrapped, overlay and traffic
 * layers but not to createStyle layers.
 */
final class TileLoaderFactory
        implements TileProviderFactory {
    private ClientTileLoader tileLoader;
    private String styleSpec;

    TileLoaderFactory(String styleSpec, ClientTileLoader tileLoader) {
        this.styleSpec = styleSpec;
        this.tileLoader = tileLoader;
    }

    @Override
    public final MapLayer createStyle(StyleInfo style, Resources resources) {
        return MapLayer.createBaseLayer(style, resources);
    }

    @Override
    public final MapLayer wrapStyle(MapLayer prev,
                                                         Resources resources) {
        // The new layer shares prev's source but takes the BASE style. MapViewImpl passes its
        // current base layer here for the satellite toggle.
        MapLayer next = MapLayer.createLayer(
                prev.getSource(), StyleInfo.BASE, resources);
        // A null or empty spec leaves the layer's own style. Otherwise each call uses a fresh
        // StyleBuilder to build the style from the spec.
        if (!com.google.common.base.Strings.isNullOrEmpty(styleSpec)) {
            StyleBuilder builder = new StyleBuilder();
            next.setStyle(builder.setSpec(styleSpec).build());
        }
        return next;
    }

    @Override
    public final MapLayer createStyleOverlay(StyleInfo style, Resources resources) {
        MapLayer marker = MapLayer.createOverlayLayer(style, resources);
        if (!com.google.common.base.Strings.isNullOrEmpty(styleSpec)) {
            StyleBuilder builder = new StyleBuilder();
            marker.setStyle(builder.setSpec(styleSpec).build());
        }
        return marker;
    }

    @Override
    public final IndoorOverlay createIndoor(Resources resources) {
        // Indoor layers read from the loader's storage. The result is cast to IndoorOverlay, which
        // throws ClassCastException if it is not one.
        return (IndoorOverlay) MapLayer.createIndoorLayer(resources, this.tileLoader.getStorage());
    }

    @Override
    public final MapLayer createTraffic(Resources resources) {
        // Traffic layers always start from the TRAFFIC style info.
        TrafficLayer traffics = MapLayer.createTrafficLayer(resources, StyleInfo.TRAFFIC);
        if (!com.google.common.base.Strings.isNullOrEmpty(styleSpec)) {
            StyleBuilder builder = new StyleBuilder();
            traffics.setStyle(builder.setSpec(styleSpec).build());
        }
        return traffics;
    }
}
