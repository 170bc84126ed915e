// Stand-in for the maps engine's tile source of one style: the tiles' layers loaded so far (also the label
// source of the layers it feeds). A missing tile is asked once of the style's tile server, when one is registered.
package sources;

import app.label.LabelSource;
import indoor.levels.Camera;
import indoor.levels.StyleInfo;
import render.OverlayLayer;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IndoorSource extends LabelSource {
    private final StyleInfo style;
    private final Map<Camera, OverlayLayer> tiles = new ConcurrentHashMap<>();
    private final Set<Camera> requested = ConcurrentHashMap.newKeySet();

    public IndoorSource(StyleInfo style) {
        super(String.valueOf(style));
        this.style = style;
    }

    public StyleInfo getStyle() {
        return style;
    }

    /** The layer of {@code tile}, or null while it is not loaded. */
    public OverlayLayer getTile(Camera tile) {
        OverlayLayer layer = tiles.get(tile);
        if (layer == null && requested.add(tile)) {
            app.render.TileSourceRegistry.request(this, tile);
        }
        return layer;
    }

    /** A loaded tile. */
    public void put(Camera tile, OverlayLayer layer) {
        tiles.put(tile, layer);
    }

    /** The provider that picks this source's tiles, or null to show the tiles in view. */
    public IndoorBase getProvider() {
        return null;
    }
}
