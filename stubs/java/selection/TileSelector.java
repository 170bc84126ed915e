// Stand-in for the maps engine's tile selector: the tiles of one size that cover a camera's view, at the zoom level
// where a tile spans its size in dp; none when that level is far outside the selector's range.
package selection;

import camera.CameraState;
import indoor.levels.Camera;
import indoor.levels.FixedRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TileSelector {
    private final int tileSize;
    private final int minZoom;
    private final int maxZoom;

    public TileSelector(int tileSize, int minZoom, int maxZoom) {
        this.tileSize = tileSize;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public List<Camera> selectTiles(CameraState camera) {
        // A level-L tile is 2^(30 - L) world units, 2^(8 + zoom - L) pixels.
        double level = camera.getZoom() + 8 - Math.log(tileSize * camera.getScale()) / Math.log(2);
        int z = (int) Math.max(minZoom, Math.min(maxZoom, Math.round(level)));
        if (Math.abs(z - level) > 2) {
            return Collections.emptyList();
        }
        FixedRect view = camera.getViewRegion().getRect();
        int n = 1 << z;
        int shift = 30 - z;
        long x0 = (view.getMin().x + (1L << 29)) >> shift;
        long x1 = (view.getMax().x + (1L << 29)) >> shift;
        long y0 = Math.max(0, ((1L << 29) - view.getMax().y) >> shift);
        long y1 = Math.min(n - 1, ((1L << 29) - view.getMin().y) >> shift);
        List<Camera> tiles = new ArrayList<>();
        for (long x = x0; x <= x1 && x - x0 < n; x++) {
            for (long y = y0; y <= y1; y++) {
                tiles.add(new Camera(z, (int) Math.floorMod(x, (long) n), (int) y));
            }
        }
        return tiles;
    }
}
