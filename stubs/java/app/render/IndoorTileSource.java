// Stand-in for the maps engine's indoor tile source: the tiles of a source, picked by an indoor provider over the
// indoor-building state store from zoom {@code minZoom} on.
package app.render;

import app.buildings.TextureCache;
import indoor.levels.Camera;
import render.OverlayLayer;
import sources.IndoorBase;
import sources.IndoorProvider;
import sources.IndoorSource;

public final class IndoorTileSource extends IndoorSource {
    private final IndoorSource tiles;
    private final IndoorProvider provider;

    public IndoorTileSource(IndoorSource tiles, int minZoom, TextureCache cache) {
        super(tiles.getStyle());
        this.tiles = tiles;
        this.provider = new IndoorProvider(cache, minZoom);
    }

    @Override
    public OverlayLayer getTile(Camera tile) {
        return tiles.getTile(tile);
    }

    @Override
    public void put(Camera tile, OverlayLayer layer) {
        tiles.put(tile, layer);
    }

    @Override
    public IndoorBase getProvider() {
        return provider;
    }
}
