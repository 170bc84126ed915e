/*
 * Sort key for tile lists. setCenter stores the camera centre, which every later compare reads, so
 * it must be called before sorting; until then the centre is (0, 0).
 */
package app.mapview;

import indoor.levels.Camera;
import indoor.levels.FixedVec;

import java.util.Comparator;

/**
 * Orders tiles by descending zoom, then by the Manhattan distance of the tile centre from the
 * set centre.
 */
public final class TileDistanceComparator implements Comparator {
    private int centerX;
    private int centerY;

    public final void setCenter(FixedVec cameraCoord) {
        this.centerX = cameraCoord.getX();
        this.centerY = cameraCoord.getY();
    }

    @Override
    public final int compare(Object first, Object second) {
        Camera firstTile = (Camera) first;
        Camera secondTile = (Camera) second;
        int firstZoom = firstTile.getZoom();
        int secondZoom = secondTile.getZoom();
        int result;
        if(firstZoom != secondZoom) {
            // Example: zooms 15 and 17 give 2, so the zoom-17 tile sorts first.
            result = secondZoom - firstZoom;
        } else {
            // Half a tile's width at this zoom, added to x and y to reach the tile centre. For
            // example, at zoom 10, 536870912 >> 10 = 524288.
            int halfSize = 536870912 >> firstZoom;
            int firstX = firstTile.getX() + halfSize;
            int firstY = firstTile.getY() + halfSize;
            int secondX = secondTile.getX() + halfSize;
            int secondY = secondTile.getY() + halfSize;
            int firstDx = Math.abs(firstX - this.centerX);
            int firstDy = Math.abs(firstY - this.centerY);
            int secondDx = Math.abs(secondX - this.centerX);
            int secondDy = Math.abs(secondY - this.centerY);
            // Example: distances 3+4 = 7 and 10+0 = 10 give -3, so the first tile sorts earlier.
            result = firstDx + firstDy - (secondDx + secondDy);
        }

        return result;
    }
}
