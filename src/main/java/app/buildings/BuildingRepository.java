/*
 * Merges two building sources into one BuildingSource and creates them lazily, on the first call
 * made after SyncState reports ready. Until then, queries answer BuildingSource.EMPTY or false,
 * and SearchMode registrations are queued under the lock and replayed to both sources once they
 * exist. Records from the list-file source come first. Records from the default source are added
 * only for building ids that the list source did not return.
 */
package app.buildings;

import model.Animator;
import core.TileKey;

import app.sync.SyncState;

import util.CollectionUtils;
import util.Lists;

import indoor.levels.Camera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class BuildingRepository implements BuildingSource {
    /**
     * Stays true until a load actually starts, so calls made while SyncState is not ready leave
     * the load for a later call to retry.
     */
    private boolean checkPending;
    private final SourceProvider sourceFactory;
    /**
     * Written outside the lock during initialization and read without it by the query methods,
     * hence volatile, like primary.
     */
    private volatile BuildingSource fallback;
    private boolean initialized;
    private final Object lock;
    private volatile BuildingSource primary;
    /**
     * SearchMode objects registered before initialization finished; this list is emptied once they
     * have been dispatched.
     */
    private final List pendingListeners;

    public BuildingRepository() {
        this.lock = new Object();
        this.checkPending = true;
        this.pendingListeners = new ArrayList();
        this.sourceFactory = new SourceFactory();
        this.initialize();
    }

    private boolean initialize() {
        synchronized (this.lock) {
            if (this.initialized) {
                return true;
            }
            // Loading is attempted only once, when the sync state is ready.
            if (!this.checkPending || !SyncState.isReady()) {
                return false;
            }
            // Cleared inside the lock so only one thread goes on to build the sources; other
            // threads see initialized still false and return false until it finishes.
            this.checkPending = false;
        }
        // When SyncState is legacy only, there is no default source and only "/building.list" is
        // used. Otherwise "/new.building.list" is tried first, and "/building.list" only if the
        // provider returns null for it.
        final boolean useNewSources = !SyncState.current().isLegacyOnly();
        final BuildingSource defaultSource = useNewSources ? this.sourceFactory.createDefaultSource() : null;
        BuildingSource source = useNewSources ? this.sourceFactory.createSource("/new.building.list") : null;
        if (source == null) {
            source = this.sourceFactory.createSource("/building.list");
        }
        this.fallback = source;
        this.primary = defaultSource;
        // Setting initialized and replaying the queue in one locked block means any register call
        // that saw initialized as false has already queued its mode, so no mode is lost or sent
        // twice.
        synchronized (this.lock) {
            this.initialized = true;
            for (int n = 0; n < this.pendingListeners.size(); ++n) {
                this.dispatchToSources((SearchMode)this.pendingListeners.get(n));
            }
            this.pendingListeners.clear();
        }
        return true;
    }

    private void dispatchToSources(final SearchMode searchMode) {
        if (this.fallback != null) {
            this.fallback.register(searchMode);
        }
        if (this.primary != null) {
            this.primary.register(searchMode);
        }
    }

    @Override
    public final Collection getBuildingsForTile(final Camera camera) {
        if (!this.initialize()) {
            return BuildingSource.EMPTY;
        }
        Collection values = Lists.empty();
        Collection values2 = Lists.empty();
        if (this.fallback != null) {
            values = this.fallback.getBuildingsForTile(camera);
        }
        if (this.primary != null) {
            values2 = this.primary.getBuildingsForTile(camera);
        }
        // Identity check against the sentinel: if either source is not ready, the whole answer is
        // EMPTY rather than a partial merge.
        if (values == BuildingSource.EMPTY || values2 == BuildingSource.EMPTY) {
            return BuildingSource.EMPTY;
        }
        if (values.isEmpty() && values2.isEmpty()) {
            return Lists.empty();
        }
        // Example: list source {A, B} and default source {B, C} give A and B from the list source
        // plus C. Only ids from the list source are checked, so repeated ids inside the default
        // source's records all stay.
        final HashSet<Animator> set = new HashSet<Animator>();
        final Iterator<BuildingRecord> iterator = values.iterator();
        while (iterator.hasNext()) {
            set.add(iterator.next().getBuildingId());
        }
        final Collection copyOf = CollectionUtils.copyOf(values);
        final Iterator<BuildingRecord> iterator2 = values2.iterator();
        while (iterator2.hasNext()) {
            final BuildingRecord buildingRecord = iterator2.next();
            if (!set.contains(buildingRecord.getBuildingId())) {
                copyOf.add(buildingRecord);
            }
        }
        return copyOf;
    }

    @Override
    public final void register(final SearchMode searchMode) {
        // Trying initialize first lets a mode registered right after SyncState becomes ready go
        // straight to the sources instead of the queue.
        this.initialize();
        synchronized (this.lock) {
            if (!this.initialized) {
                this.pendingListeners.add(searchMode);
                return;
            }
        }
        // Dispatched outside the lock, after initialization has published both sources.
        this.dispatchToSources(searchMode);
    }

    @Override
    public final boolean contains(final TileKey key) {
        if (!this.initialize()) {
            return false;
        }
        // The list source is asked first, and the default source only when the list source does
        // not hold the key.
        boolean contains = false;
        if (this.fallback != null) {
            contains = this.fallback.contains(key);
        }
        if (!contains && this.primary != null) {
            contains = this.primary.contains(key);
        }
        return contains;
    }

    @Override
    public final void unregister(final SearchMode searchMode) {
        this.initialize();
        synchronized (this.lock) {
            if (!this.initialized) {
                // Before initialization the mode is only dropped from the queue, since it never
                // reached a source.
                this.pendingListeners.remove(searchMode);
                return;
            }
        }
        if (this.fallback != null) {
            this.fallback.unregister(searchMode);
        }
        if (this.primary != null) {
            this.primary.unregister(searchMode);
        }
    }
}
