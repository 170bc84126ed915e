/*
 * Gathers TileData primitives into PatternGroup objects, then packs those groups into
 * PatternOverlay batches. addEntries and addEntry append to one shared list in arrival order, and
 * buildOverlays walks that list once without clearing it. A group with an icon gets its own
 * overlay. Groups whose period exceeds 1 fill a running batch that is split whenever their
 * ProjectStatusClickListener key changes, and the remaining groups fill a plain batch. Both
 * running batches are also split when PatternOverlay.accumulateSize rejects a geometry.
 */
package render;

import indoor.levels.Camera;
import indoor.levels.Geometry;
import indoor.levels.Primitive;
import indoor.levels.PrimitiveIterator;
import indoor.levels.TileData;

import model.TileKey;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class OverlayBuilder {

    private final Camera camera;
    private final String[] tagNames;
    private ArrayList<PatternGroup> groups = new ArrayList<>();

    public OverlayBuilder(Camera camera, String[] strings) {
        this.camera = camera;
        this.tagNames = strings;
    }

    // Consecutive entries sharing the same geometry are merged into one group.
    public final void addEntries(PrimitiveIterator iterator) {
        PatternGroup current = null;
        while (iterator.hasNext()) {
            Primitive prim = iterator.peek();
            // peek leaves the first non-TileData primitive unconsumed, so the caller's iterator
            // stops on it; next runs only after a tile is handled.
            if (!(prim instanceof TileData)) {
                break;
            }
            TileData tile = (TileData) prim;
            // The tile is compared with the layout of the group's first tile, so an equal layout
            // that is not adjacent still starts a new group.
            if (current == null || !current.style.equals(tile.getLayout())) {
                current = new PatternGroup(tile, tagNames);
                groups.add(current);
            } else {
                current.merge(tile);
            }
            iterator.next();
        }
    }

    public final void addEntry(Primitive prim) {
        // There is no type check, so a primitive that is not TileData throws ClassCastException,
        // and each call adds a new group without merging.
        TileData tile = (TileData) prim;
        groups.add(new PatternGroup(tile, tagNames));
    }

    public final PatternOverlay[] buildOverlays() {
        ArrayList<PatternOverlay> result = new ArrayList<>();

        SizeCounter sizeHolder;
        Set<String> tags;
        List<PatternGroup> group;
        PatternOverlay pat;
        Iterator<PatternGroup> iter;
        SizeCounter merge;
        List<PatternGroup> multiGroup;
        SizeCounter multiHolder;
        Set<String> multiTags;
        ProjectStatusClickListener lastKey;
        List<PatternGroup> list;
        PatternGroup next;
        TileKey icon;
        Geometry geom;
        ProjectStatusClickListener key;
        boolean newGroup;

        iter = groups.iterator();
        group = new ArrayList<>();
        sizeHolder = new SizeCounter();
        tags = new HashSet<>();
        multiGroup = new ArrayList<>();
        multiHolder = new SizeCounter();
        multiTags = new HashSet<>();
        lastKey = null;

        while (iter.hasNext()) {
            next = iter.next();
            icon = next.getIcon();
            // An icon group is sized for its own geometry alone, so it neither joins nor splits
            // the running batches.
            if (icon != null) {
                merge = new SizeCounter();
                geom = next.getStyle();
                PatternOverlay.accumulateSize(geom, merge);
                list = Lists.newArrayList(next);
                pat = new PatternOverlay(camera, merge, list, next.getTags(), (byte) 0);
                result.add(pat);
            } else {
                int period;
                period = next.getPeriod();
                if (period > 1) {
                    key = new ProjectStatusClickListener(next);
                    // lastKey becomes non-null only once multiGroup holds a group, so a flush here
                    // never emits an empty overlay.
                    newGroup = lastKey != null && !key.equals(lastKey);
                    // The check short-circuits, so when the key has changed the counter still
                    // holds only the batch being flushed. A false return leaves the counter
                    // unchanged, which is why the group is sized again after the reset.
                    if (newGroup || !PatternOverlay.accumulateSize(next.getStyle(), multiHolder)) {
                        list = multiGroup;
                        merge = multiHolder;
                        pat = new PatternOverlay(camera, merge, list, multiTags, (byte) 0);
                        result.add(pat);
                        // The flushed overlay keeps the list it was given, so new collections
                        // replace the old ones. The counter can be reset because the overlay sized
                        // its buffers from it on construction.
                        multiGroup = new ArrayList<>();
                        multiHolder.reset();
                        PatternOverlay.accumulateSize(next.getStyle(), multiHolder);
                        multiTags = new HashSet<>();
                    }
                    multiGroup.add(next);
                    multiTags.addAll(next.getTags());
                    lastKey = key;
                } else {
                    // For example, a batch at 16380 vertices rejects a 4-point line (3 segments,
                    // 15 vertices), so the batch is emitted and that line opens the next one.
                    if (!PatternOverlay.accumulateSize(next.getStyle(), sizeHolder)) {
                        list = group;
                        merge = sizeHolder;
                        pat = new PatternOverlay(camera, merge, list, tags, (byte) 0);
                        result.add(pat);
                        group = new ArrayList<>();
                        sizeHolder.reset();
                        PatternOverlay.accumulateSize(next.getStyle(), sizeHolder);
                        tags = new HashSet<>();
                    }
                    group.add(next);
                    tags.addAll(next.getTags());
                }
            }
        }

        if (!group.isEmpty()) {
            pat = new PatternOverlay(camera, sizeHolder, group, tags, (byte) 0);
            result.add(pat);
        }
        if (!multiGroup.isEmpty()) {
            PatternOverlay multiOverlay = new PatternOverlay(camera, multiHolder, multiGroup, multiTags, (byte) 0);
            result.add(multiOverlay);
        }
        // This returns null, not an empty array, when there were no groups.
        return result.isEmpty() ? null : result.toArray(new PatternOverlay[result.size()]);
    }
}
