/*
 * Parses one level entry from a proto message into an immutable value holding an Animator2 key
 * built from the building id and a numeric id, plus neighbor ids, a short and full name and a
 * number. An optional bounds envelope is turned into a FixedRect and handed to Registry.register
 * during parsing; the level itself keeps no bounds. parseLevel returns null when the building id
 * can't be read.
 */
package indoor.levels;

import com.google.android.m4b.maps.streetview.d_2;
import model.Animator;
import model.Animator2;
import proto.E6PointBuilder;
import util.CollectionUtils;

import java.util.List;

public final class IndoorLevel implements d_2 {
    private final Animator2 id;
    private final List<Animator> neighborIds;
    private final String shortName;
    private final String name;
    private final int number;

    private IndoorLevel(Animator buildingId, List<Animator> neighborIds,
            String shortName, String name, int number, int id) {
        this.neighborIds = neighborIds;
        this.shortName = shortName;
        this.name = name;
        this.number = number;
        // The key combines the building id with the numeric id from field 8.
        this.id = new Animator2(buildingId, id);
    }

    public static IndoorLevel parseLevel(E6PointBuilder proto) {
        // 1: building id (string)
        // 2: neighbor ids (multiple)
        // 3: short name (string, optional)
        // 4: name (string, optional)
        // 5: number (optional)
        // 7: bounds (optional)
        // 8: key number (optional)

        IndoorLevel level = null;
        Animator buildingId = Animator.fromString(proto.getString(1));
        if (buildingId != null) {
            int neighborCount = proto.getCount(2);
            List<Animator> neighborIds = CollectionUtils.newList(neighborCount);
            for (int i = 0; i < neighborCount; i++) {
                Animator neighborId = Animator.fromId(proto.getInt(2, i));
                // Neighbor entries that Animator.fromId turns into null are dropped.
                if (neighborId != null) {
                    neighborIds.add(neighborId);
                }
            }

            String shortName = proto.getString(3);
            String name = proto.getString(4);

            // Each missing name borrows the other, and when both are missing both become the empty
            // string.
            if (shortName == null) {
                shortName = name != null ? name : "";
            }

            if (name == null) {
                name = shortName;
            }

            int number = 0;
            if (proto.has(5)) {
                number = proto.getInt(5);
            }
            // Without field 8 the numeric id is Integer.MIN_VALUE, and that value becomes part of
            // the key.
            int id = Integer.MIN_VALUE;
            if (proto.has(8)) {
                id = proto.getInt(8);
            }

            if (proto.has(7)) {
                E6PointBuilder envelope = proto.getMessage(7);
                FixedVec sw = FixedVec.parse(envelope.getMessage(1));
                FixedVec ne = FixedVec.parse(envelope.getMessage(2));
                // Bounds crossing the wrap-around
                if (sw.x > ne.x) {
                    ne.x += 1 << 30;
                }
                Registry.register(new FixedRect(sw, ne));
            }

            level = new IndoorLevel(buildingId, neighborIds, shortName, name, number, id);
        }
        return level;
    }

    @Override
    public final Animator2 a() {
        return id;
    }

    @Override
    public final Animator b() {
        return id.getBuildingId();
    }

    public final List<Animator> getNeighborIds() {
        return neighborIds;
    }

    @Override
    public final String d() {
        return shortName;
    }

    @Override
    public final String e() {
        return name;
    }

    @Override
    public final int f() {
        return number;
    }

    @Override
    public final String toString() {
        return "[Level: " + id + "]";
    }
}
