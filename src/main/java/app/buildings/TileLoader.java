/*
 * Loads the building records for one tile in two stages. setListener registers with the
 * TileSetSource, and its onTileLoaded call yields the tile's tiled mesh entries. Each entry
 * becomes a PendingEntry keyed by building id and is requested from the RequestParams queue. Each
 * onEntryLoaded call turns a loaded building into a record placed at its origin. When the last
 * pending entry is answered, or when the tile has no such entries, the LoadListener gets the
 * collected records, or null once a status of 1 has marked the load complete.
 */
package app.buildings;

import model.Animator;
import core.TileKey;

import tileset.RequestParams;
import tileset.TileSetSource;

import listeners.EntryListener;
import listeners.TileListener;

import util.CollectionUtils;
import collect.WeakRegistry;

import indoor.levels.Camera;
import indoor.levels.Descriptor;
import indoor.levels.IndoorBuilding;
import indoor.IndoorDescriptor;
import indoor.levels.MeshEntry;
import indoor.levels.Primitive;
import indoor.levels.PrimitiveIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class TileLoader implements TileListener, EntryListener {
    private final Collection loadedEntries;
    /**
     * Maps building id to the PendingEntry still awaiting onEntryLoaded; compound steps on it are
     * also synchronized on the map.
     */
    private final Map pending;
    private final RequestParams requestQueue;
    private final TileSetSource source;
    private volatile LoadListener listener;
    private final Camera tile;
    /**
     * Set by either callback when its status is 1; it makes notifyIfDone pass null instead of the
     * records.
     */
    private volatile boolean complete;

    public TileLoader(final TileSetSource source, final RequestParams requestQueue, final Camera tile) {
        this.pending = Collections.synchronizedMap(WeakRegistry.newMap());
        this.loadedEntries = Collections.synchronizedList(new ArrayList());
        this.source = source;
        this.requestQueue = requestQueue;
        this.tile = tile;
    }

    private void notifyIfDone() {
        if (this.listener != null) {
            if (this.complete) {
                this.listener.onLoaded(this, null);
            }
            else {
                this.listener.onLoaded(this, this.loadedEntries);
            }
        }
    }

    public final Camera getTile() {
        return this.tile;
    }

    @Override
    public final void onEntryLoaded(final Animator animator, final int n, final IndoorBuilding indoorBuilding) {
        final PendingEntry pendingEntry;
        final boolean empty;
        synchronized (this.pending) {
            // Removal and the emptiness check share one lock, so only the call that removes the
            // last entry sees an empty map and notifies. Ids that are not pending, including
            // repeats, return early below.
            pendingEntry = (PendingEntry)this.pending.remove(animator);
            empty = this.pending.isEmpty();
        }
        if (pendingEntry == null) {
            return;
        }
        // A null building still counts as answered but adds no record.
        if (indoorBuilding != null) {
            pendingEntry.setPosition(indoorBuilding.getOrigin());
            this.loadedEntries.add(pendingEntry.toBuildingRecord());
        }
        if (n == 1) {
            this.complete = true;
        }
        if (empty) {
            this.notifyIfDone();
        }
    }

    public final void setListener(final LoadListener listener) {
        this.listener = listener;
        // The listener is stored before registering, so it is in place for any callback that
        // registration triggers.
        this.source.register(this.tile, this);
    }

    @Override
    public final void onTileLoaded(final Camera camera, final int n, final Descriptor descriptor) {
        switch (n) {
            // Status 3 is ignored entirely: nothing is collected and the listener is not called.
            case 3: {
                return;
            }
            default: {
                if (n == 1) {
                    this.complete = true;
                }
                Collection<MeshEntry> emptyList = null;
                if (descriptor != null) {
                    final IndoorDescriptor indoorDescriptor = (IndoorDescriptor)descriptor;
                    final ArrayList<MeshEntry> list = new ArrayList<MeshEntry>();
                    final PrimitiveIterator primitives = indoorDescriptor.primitives();
                    while (primitives.hasNext()) {
                        final Primitive primitive = (Primitive)primitives.next();
                        // Only primitives of type 3 are cast to MeshEntry, and only tiled ones
                        // with a non-null key other than TileKey.EMPTY are kept.
                        if (primitive.getType() == 3) {
                            final MeshEntry meshEntry = (MeshEntry)primitive;
                            if (meshEntry.isTiled()) {
                                final TileKey key = meshEntry.key();
                                if (key != null && key != TileKey.EMPTY) {
                                    list.add(meshEntry);
                                }
                            }
                        }
                    }
                    emptyList = list;
                }
                // With no descriptor or no qualifying entries there is nothing to request, so the
                // listener is told at once.
                if (emptyList == null || emptyList.size() == 0) {
                    this.notifyIfDone();
                    return;
                }
                // Every entry is stored before any request is sent, so an early onEntryLoaded
                // cannot find the map empty while entries are still being added. Entries with the
                // same building id replace each other.
                for (final MeshEntry meshEntry2 : emptyList) {
                    final PendingEntry pendingEntry = new PendingEntry(meshEntry2);
                    this.pending.put(pendingEntry.buildingId, pendingEntry);
                }
                // The loop walks a copied ArrayList rather than the live values view, because
                // onEntryLoaded removes entries from the map and may run while requests are still
                // being sent.
                final Iterator<PendingEntry> iterator2 = ((ArrayList<PendingEntry>)CollectionUtils.copyOf(this.pending.values())).iterator();
                while (iterator2.hasNext()) {
                    this.requestQueue.request(iterator2.next().buildingId, this);
                }
            }
        }
    }
}
