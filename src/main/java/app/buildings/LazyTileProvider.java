/*
 * Serves buildings for views at zoom 15 or deeper from a single resource fetched by `key` and
 * parsed into a `TileIndex`. `getBuildingsForTile` answers from the current index and, when the
 * view leaves the index's fine range and no load is running, sets `loading`, records the view
 * centre and submits a `LoadTask`. That task later calls `onDataLoaded`, which parses the data
 * around the recorded centre, swaps in a new index, clears `loading` and notifies registered
 * listeners. The volatile fields `loading`, `requestedBounds` and `index` are shared between the
 * calling threads and the loading thread.
 */
package app.buildings;

import util.VarintReader;

import common.ExceptionLogger;
import common.TaskQueues;

import geo.Area;
import indoor.levels.Camera;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.RegionTest;

import core.TileKey;

import resource.ResourceCallback;
import resource.ResourceRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class that loads Building information on demand
 */
public final class LazyTileProvider implements BuildingSource, ResourceCallback {

    /**
     * Resource key passed to the resource manager by `LoadTask`.
     */
    final String key;
    /**
     * Half-extent around the requested centre used to build the coarse range, which limits what is
     * parsed and served.
     */
    private final FixedVec maxSize;
    /**
     * Half-extent for the fine range, never larger than `maxSize` on either axis, so a reload
     * starts while the view is still inside the data that was loaded.
     */
    private final FixedVec fallbackSize;
    private final CopyOnWriteArrayList<SearchMode> listeners;
    /**
     * True from the moment a load is claimed until `onDataLoaded` finishes, so at most one load is
     * submitted at a time.
     */
    private volatile boolean loading;
    /**
     * View centre recorded when a load is submitted and read by `onDataLoaded` to place both
     * ranges.
     */
    private volatile FixedVec requestedBounds;
    /**
     * Replaced as a whole, so readers always see matching data and ranges.
     */
    private volatile TileIndex index;

    /**
     * @param key to get data with
     */
    public LazyTileProvider(String key) {
        this(key, new FixedVec(5000000, 5000000), new FixedVec(4000000, 4000000));
    }

    private LazyTileProvider(String key, FixedVec maxSize, FixedVec fallbackSize) {
        this.key = key;
        this.maxSize = maxSize;
        // If the fallback exceeds the maximum on either axis, the maximum is used for both axes;
        // with the defaults (4000000 below 5000000) no clamping happens.
        if (maxSize.getX() < fallbackSize.getX() || maxSize.getY() < fallbackSize.getY()) {
            fallbackSize = this.maxSize;
        }
        this.fallbackSize = fallbackSize;
        this.listeners = new CopyOnWriteArrayList<>();
        this.requestedBounds = new FixedVec();
        this.index = new TileIndex();
    }

    @Override
    public Collection getBuildingsForTile(Camera it) {
        // Shallower zooms never trigger a load and always get an empty result.
        if (it.getZoom() < 15) {
            return VarintReader.empty();
        }
        final FixedRect bounds = it.getBounds();
        TileIndex rangeInfo = this.index;
        // Unlocked fast check; the flag is checked again under the lock so that only one caller
        // claims the load.
        if (!this.loading && !rangeInfo.fineRange.contains((Area) bounds)) {
            FixedVec center = bounds.getCenter();
            synchronized (this) {
                if (!this.loading) {
                    this.loading = true;
                } else {
                    // Another thread claimed the load first, so answer from the current index
                    // without submitting again.
                    return rangeInfo.coarseRange.contains((Area) bounds) ? rangeInfo.tileData.getBuildingsForTile(it) : BuildingSource.EMPTY;
                }
            }
            // Set before submitting, so the task's `onDataLoaded` reads this centre.
            this.requestedBounds = center;
            new LoadTask(this, TaskQueues.getDefault()).submit();
        }
        // Data is served while the view lies in the coarse range, even if a reload is already
        // pending.
        return rangeInfo.coarseRange.contains((Area) bounds) ? rangeInfo.tileData.getBuildingsForTile(it) : BuildingSource.EMPTY;
    }

    @Override
    public void register(SearchMode listener) {
        if (listener == null) {
            return;
        }
        this.listeners.add(listener);
    }

    @Override
    public void unregister(SearchMode listener) {
        if (listener == null) {
            return;
        }
        this.listeners.remove(listener);
    }

    @Override
    public boolean contains(TileKey key) {
        return this.index.tileData.contains(key);
    }

    @Override
    public void onDataLoaded(ResourceRequest it) {
        if (it == null) {
            return;
        }
        synchronized (it) {
            // Results that arrive while no load is pending are dropped.
            if (!this.loading) {
                return;
            }
            if (it.isSuccessful()) {
                byte[] data = it.getData();
                // Empty data, or an `IOException` while parsing, leaves the old index in place,
                // but `loading` is still cleared and listeners are notified.
                if (data != null && data.length > 0) {
                    try {
                        // The coarse range bounds the parsed data, and the fine range decides when
                        // the next load is triggered.
                        RegionTest bounds = computeBounds(this.requestedBounds, this.maxSize);
                        RegionTest fallbackBounds = computeBounds(this.requestedBounds, this.fallbackSize);
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                        FileBuildingSource fileBuildingSource = FileBuildingSource.load(new InputStreamReader(byteArrayInputStream, "UTF-8"), bounds);
                        this.index = new TileIndex(fileBuildingSource, bounds, fallbackBounds);
                    } catch (IOException ex) {
                        ExceptionLogger.log("LazyBuildingBoundProvider", ex);
                    }
                }
                this.loading = false;
                for (SearchMode listener : this.listeners) {
                    listener.onChanged();
                }
            } else {
                // A failed request only clears the flag, so the next query outside the fine range
                // tries again, and listeners are not notified.
                this.loading = false;
            }
        }
    }

    /**
     * Widens the box centre ± extent out to whole tiles by taking the minimum of the tile
     * containing the lower corner and the maximum of the tile containing the upper corner.
     */
    private static RegionTest computeBounds(FixedVec center, FixedVec extent) {
        FixedVec min = Camera.containing(center.minus(extent)).getBounds().getMin();
        FixedVec max = Camera.containing(center.plus(extent)).getBounds().getMax();
        if (min.getX() > max.getX()) {
            // the range wraps around the x axis, so move the end by one full width
            max = max.plus(new FixedVec(1073741824, 0));
        }
        return RegionTest.fromRect(new FixedRect(min, max));
    }
}
