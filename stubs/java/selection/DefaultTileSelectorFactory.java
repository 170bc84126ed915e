// Stand-in for the maps engine's default tile selectors: tiles of the given size at every zoom level.
package selection;

import indoor.levels.StyleInfo;
import indoor.levels.TileRenderParams;

public final class DefaultTileSelectorFactory implements TileSelectorFactory {
    @Override
    public TileSelector createSelector(StyleInfo style, int tileSize, boolean transparent, TileRenderParams params) {
        return new TileSelector(tileSize, 0, 21);
    }
}
