/*
 * Holds one building's id, indoor shape, anchor position and a set of parsed tile keys, and parses
 * the optional location token used by the file loader. FileBuildingSource builds records from text
 * lines through parseLocation and the constructor, then drains each record's keys into its own
 * lookup set. PendingEntry builds records with no keys. filterVisible narrows a query result to
 * records whose shape matches a level filter, and equals and hashCode cover all four fields.
 */
package app.buildings;

import model.Animator;
import core.HexParser;
import core.TileKey;

import tileinfo.TileInfo;

import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.IndoorShape;
import indoor.LevelFilter;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public final class BuildingRecord {
    private final Animator buildingId;
    /**
     * Used both for level matching and for bounds; getFilter returns its bounds, not the shape
     * itself.
     */
    private final IndoorShape filter;
    private final FixedVec position;
    /**
     * Set of TileKey values, emptied by drainTagsInto, which also changes the results of equals
     * and hashCode.
     */
    private final Set tags;

    public BuildingRecord(final Animator buildingId, final IndoorShape filter, final FixedVec position, final String[] array) {
        this.buildingId = buildingId;
        this.filter = filter;
        // A null position is replaced by the centre of the shape's bounds, so filter must be
        // non-null in that case or this line throws.
        this.position = ((position != null) ? position : filter.bounds().getCenter());
        this.tags = new HashSet();
        // Each string becomes a key through TileKey.parse, and duplicate keys collapse in the set;
        // a null array throws here.
        for (int length = array.length, i = 0; i < length; ++i) {
            this.tags.add(TileKey.parse(array[i]));
        }
    }

    // Accepts a tile info string or the "0x1:0x" hex form, whose last eight digits hold the second value.
    static FixedVec parseLocation(final String s) {
        // A string that TileInfo accepts takes precedence, so the hex branch runs only when
        // TileInfo.parse returns null.
        final TileInfo parse = TileInfo.parse(s);
        if (parse != null) {
            return FixedVec.of(parse.getX(), parse.getY());
        }
        if (s.startsWith("0x1:0x")) {
            String substring;
            String s2;
            // The prefix takes six characters, so at most eight hex digits remain; the first value
            // is then "0" and the second is everything after the prefix, e.g. "0x1:0x1a2b" gives
            // first from "0" and second from "1a2b".
            if (s.length() <= 14) {
                substring = "0";
                s2 = s.substring(6);
            }
            else {
                // Longer strings split eight characters from the end: "0x1:0xab12345678" gives
                // first from "ab" and second from "12345678".
                substring = s.substring(6, s.length() - 8);
                s2 = s.substring(s.length() - 8);
            }
            FixedVec of = null;
            try {
                final int first = HexParser.parse(substring);
                final int second = HexParser.parse(s2);
                of = new FixedVec(first, second);
            }
            catch (NumberFormatException ex) {
                // malformed hex yields no location
            }
            return of;
        }
        // Neither form yields null, which the file loader reads as "this token is not a location".
        return null;
    }

    /**
     * Returns the input itself when it is empty, and otherwise a new LinkedList of the matching
     * records in their original order. Every element must be a BuildingRecord, or the loop throws
     * ClassCastException.
     */
    public static Collection filterVisible(Collection values, final LevelFilter levelFilter) {
        if (!values.isEmpty()) {
            final LinkedList list = new LinkedList();
            for (final BuildingRecord buildingRecord : (Collection<BuildingRecord>)values) {
                if (buildingRecord.matches(levelFilter)) {
                    list.add(buildingRecord);
                }
            }
            values = list;
        }
        return values;
    }

    public final Animator getBuildingId() {
        return this.buildingId;
    }

    /**
     * Moves the keys out rather than sharing them, so a second call adds nothing and the record
     * compares and hashes differently after the first call.
     */
    final void drainTagsInto(final Set set) {
        set.addAll(this.tags);
        this.tags.clear();
    }

    public final boolean matches(final LevelFilter levelFilter) {
        return this.filter.matches(levelFilter);
    }

    /**
     * Returns the shape's bounds, which FileBuildingSource uses for its size limit, its region
     * test and tile coverage.
     */
    public final FixedRect getFilter() {
        return this.filter.bounds();
    }

    public final FixedVec getPosition() {
        return this.position;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            if (o instanceof BuildingRecord) {
                final BuildingRecord buildingRecord = (BuildingRecord)o;
                if (!buildingRecord.buildingId.equals(this.buildingId) || !buildingRecord.filter.equals(this.filter) || !buildingRecord.position.equals(this.position) || !buildingRecord.tags.equals(this.tags)) {
                    b = false;
                }
            }
            else {
                b = false;
            }
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Expands to buildingId + 31*tags + 961*position + 29791*filter, using the same four
        // fields as equals, so equal records hash alike.
        return this.buildingId.hashCode() + (this.tags.hashCode() + (this.position.hashCode() + this.filter.hashCode() * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "[" + this.buildingId + " : " + this.filter + " : " + this.position + " : " + this.tags + "]";
    }
}
