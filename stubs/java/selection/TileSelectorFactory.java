// Stand-in for the maps engine's factory of tile selectors for a style's tiles.
package selection;

import indoor.levels.StyleInfo;
import indoor.levels.TileRenderParams;

public interface TileSelectorFactory {
    TileSelector createSelector(StyleInfo style, int tileSize, boolean transparent, TileRenderParams params);
}
