/*
 * Pairs parsed building data with two regions: a coarse range, whose views are answered from this
 * data, and a fine range, whose views need no reload.
 */
package app.buildings;

import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.RegionTest;

final class TileIndex {
    final FileBuildingSource tileData;
    final RegionTest coarseRange;
    final RegionTest fineRange;

    /**
     * Initial index with no buildings and both ranges built from a zero-size rectangle at the
     * default `FixedVec`.
     */
    TileIndex() {
        this.tileData = new FileBuildingSource();
        this.coarseRange = RegionTest.fromRect(new FixedRect(new FixedVec(), new FixedVec()));
        this.fineRange = RegionTest.fromRect(new FixedRect(new FixedVec(), new FixedVec()));
    }

    TileIndex(FileBuildingSource tileData, RegionTest coarseRange, RegionTest fineRange) {
        this.tileData = tileData;
        this.coarseRange = coarseRange;
        this.fineRange = fineRange;
    }
}
