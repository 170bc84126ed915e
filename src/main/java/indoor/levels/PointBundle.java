/*
 * Pairs a list of NamedPoint entries with a byte array and builds a TileIndex from the entry names
 * and that data on the first getIndex call that finds both non-empty.
 */
package indoor.levels;

import app.sync.TileIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PointBundle {
    private final List entries;
    private final byte[] data;
    private TileIndex index;

    public PointBundle(List entries, byte[] data) {
        this.entries = entries;
        this.data = data;
    }

    public final List getEntries() {
        return entries;
    }

    public final TileIndex getIndex() {
        // Stays null while entries or data are empty; once built, the index is cached and returned
        // on later calls.
        if (index == null && !entries.isEmpty() && data.length != 0) {
            List names = new ArrayList(entries.size());
            NamedPoint namedpoint;
            // The loop's update step adds the name of the entry just read, so names keeps the
            // entry order.
            for (Iterator iterator = entries.iterator(); iterator.hasNext(); names.add(namedpoint
                    .getName())) {
                namedpoint = (NamedPoint) iterator.next();
            }

            index = new TileIndex(names, data);
        }
        return index;
    }
}
