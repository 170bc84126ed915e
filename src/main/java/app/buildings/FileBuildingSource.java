/*
 * Builds a fixed, tile-indexed set of building records from a line-based text file. load parses
 * each line into a BuildingRecord. The private constructor then drops oversized buildings,
 * collects the tile keys of every kept record into a lookup set, and adds the records inside the
 * optional region to the spatial index under each tile they cover. Queries answer only at zoom 15
 * and deeper, and SearchMode registration does nothing because the index is built once.
 */
package app.buildings;

import model.Animator;
import core.TileKey;

import tileinfo.TileInfo;

import util.IndexBuilder;
import util.IndexFactory;
import util.SpatialIndex;
import util.VarintReader;

import indoor.levels.Camera;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.RegionTest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public final class FileBuildingSource implements BuildingSource {
    /**
     * Keys from every record within the size limit, including records outside the region test, so
     * contains can be true for a building that no query returns.
     */
    private final Set codes;
    private final SpatialIndex index;

    /**
     * An empty source with no index entries and no keys.
     */
    public FileBuildingSource() {
        this.index = IndexFactory.create();
        this.codes = VarintReader.empty();
    }

    private FileBuildingSource(final Collection collection, final RegionTest regionTest) {
        final IndexBuilder builder = IndexFactory.builder();
        final HashSet<TileKey> set = new HashSet<TileKey>();
        for (final BuildingRecord buildingRecord : (Collection<BuildingRecord>)collection) {
            final RegionTest of = RegionTest.fromRect(buildingRecord.getFilter());
            // Width and height are divided by the centre's scale factor; if either reaches 7000,
            // the record is left out of both the index and the key set.
            final double n = of.getWidth() / of.getCenter().getScaleFactor();
            final double n2 = of.getHeight() / of.getCenter().getScaleFactor();
            // buildings this large are skipped
            if (n >= 7000.0 || n2 >= 7000.0) {
                continue;
            }
            // Draining empties the record's own key set, so records stored in the index carry no
            // keys and the keys live only in codes.
            buildingRecord.drainTagsInto(set);
            // With a null regionTest, every record that passed the size check is indexed.
            if (regionTest != null && !regionTest.contains(buildingRecord.getFilter())) {
                continue;
            }
            // The record is stored once for each tile that Camera.tilesIn reports for its bounds,
            // so one building can appear under several tiles.
            final Iterator<Camera> iterator2 = ((ArrayList<Camera>)Camera.tilesIn(of)).iterator();
            while (iterator2.hasNext()) {
                builder.add(iterator2.next(), buildingRecord);
            }
        }
        this.codes = VarintReader.copyOf(set);
        this.index = builder.build();
    }

    public static FileBuildingSource load(final Reader reader, final RegionTest regionTest) throws IOException {
        final BufferedReader bufferedReader = new BufferedReader(reader);
        final LinkedList<BuildingRecord> list = new LinkedList<BuildingRecord>();
        // Each non-blank line holds whitespace-separated tokens: id, first corner, second corner,
        // an optional location, then any number of tile keys. Lines with fewer than three tokens,
        // or whose first three tokens fail to parse, are skipped without error.
        for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
            final String trim = line.trim();
            BuildingRecord buildingRecord2;
            if (trim.length() == 0) {
                buildingRecord2 = null;
            }
            else {
                final String[] split = trim.split("\\s+");
                BuildingRecord buildingRecord = null;
                if (split.length >= 3) {
                    final Animator parse = Animator.fromString(split[0]);
                    final TileInfo parse2 = TileInfo.parse(split[1]);
                    final TileInfo parse3 = TileInfo.parse(split[2]);
                    buildingRecord = null;
                    if (parse != null) {
                        buildingRecord = null;
                        if (parse2 != null) {
                            buildingRecord = null;
                            if (parse3 != null) {
                                FixedVec location = null;
                                int n = 3;
                                // The fourth token counts as a location only if parseLocation
                                // accepts it. For tokens id, a, b, loc, k1, an accepted loc gives
                                // tags [k1], and a rejected loc gives tags [loc, k1].
                                if (split.length > 3) {
                                    final FixedVec location2 = BuildingRecord.parseLocation(split[3]);
                                    if (location2 == null) {
                                        location = location2;
                                    }
                                    else {
                                        n = 4;
                                        location = location2;
                                    }
                                }
                                final FixedVec of = FixedVec.of(parse2.getX(), parse2.getY());
                                final FixedVec of2 = FixedVec.of(parse3.getX(), parse3.getY());
                                // Copies the tokens from index n onward; with exactly three tokens
                                // the tag array is empty.
                                final String[] array = new String[split.length - n];
                                System.arraycopy(split, n, array, 0, array.length);
                                buildingRecord = new BuildingRecord(parse, FixedRect.of(of, of2), location, array);
                            }
                        }
                    }
                }
                buildingRecord2 = buildingRecord;
            }
            if (buildingRecord2 != null) {
                list.add(buildingRecord2);
            }
        }
        // All lines are read before any indexing. The reader is wrapped but not closed here, so
        // the caller still owns it.
        return new FileBuildingSource(list, regionTest);
    }

    @Override
    public final Collection getBuildingsForTile(final Camera camera) {
        final Camera tile = camera;
        final int level = tile.getZoom();
        Collection empty;
        // Below zoom 15 the result is an ordinary empty collection, not the EMPTY sentinel, so
        // BuildingRepository treats it as "no buildings" rather than "not ready".
        if (level < 15) {
            empty = VarintReader.empty();
        }
        else if (level == 15) {
            // At zoom 15 the index result is returned without filtering.
            empty = this.index.query(tile);
        }
        else {
            // the index is keyed by level 15 tiles
            empty = BuildingRecord.filterVisible(this.index.query(tile.ancestor(15)), tile.getBounds());
        }
        return empty;
    }

    /**
     * Nothing to register, because the indexed data is fixed once it is loaded.
     */
    @Override
    public final void register(final SearchMode searchMode) {
    }

    @Override
    public final boolean contains(final TileKey key) {
        return this.codes.contains(key);
    }

    @Override
    public final void unregister(final SearchMode searchMode) {
    }
}
