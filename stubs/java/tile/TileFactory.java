// Stand-in for the maps engine's conversion of geographic points to world positions.
package tile;

import coords.Point;
import indoor.levels.FixedVec;

public final class TileFactory {
    private TileFactory() {
    }

    public static FixedVec toTile(Point point) {
        return FixedVec.fromLatLng(point.getLatE6() / 1e6, point.getLngE6() / 1e6);
    }
}
