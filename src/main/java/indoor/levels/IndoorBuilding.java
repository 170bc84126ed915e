/*
 * Holds one indoor building parsed from a proto message: an id, its levels, a default level index,
 * an active flag, an optional origin and an expiry time. parseBuilding builds instances, parsing
 * each level message through IndoorLevel.parseLevel and dropping any that fail. Level lookups scan
 * the list linearly and compare each level's b() value with the key's building id. isExpired reads
 * the wall clock on every call, so the same building can change from live to expired.
 */
package indoor.levels;

import com.google.android.m4b.maps.streetview.d_2;
import com.google.android.m4b.maps.streetview.fq;
import model.Animator;
import model.Animator2;
import proto.E6PointBuilder;
import util.CollectionUtils;

import java.util.List;

public class IndoorBuilding implements fq {

    private final Animator buildingId;
    private final List<IndoorLevel> levels;
    private final int defaultLevelIndex;
    private final long expiryMillis;

    private boolean active;
    private final FixedVec origin;

    protected IndoorBuilding(Animator buildingId, List<IndoorLevel> levels,
            int defaultLevelIndex, boolean isActive, FixedVec origin, long expiryMillis) {
        this.buildingId = buildingId;
        this.levels = levels;
        this.defaultLevelIndex = defaultLevelIndex;
        this.active = isActive;
        this.origin = origin;
        this.expiryMillis = expiryMillis;
    }

    public static IndoorBuilding parseBuilding(E6PointBuilder proto, long expiryMillis) {
        // 1: id (string)
        // 2: level (multiple)
        // 3: default level index
        // 4: active flag
        // 5: origin (optional)

        IndoorBuilding building = null;
        FixedVec origin = null;

        // A null id from Animator.fromString makes the whole method return null, so callers must
        // handle a missing building.
        Animator buildingId = Animator.fromString(proto.getString(1));
        if (buildingId != null) {
            int levelCount = proto.getCount(2);
            List<IndoorLevel> levels = CollectionUtils.newList(levelCount);
            for (int i = 0; i < levelCount; i++) {
                IndoorLevel level = IndoorLevel.parseLevel(proto.getMessage(2, i));
                // Levels that parseLevel rejects are skipped, so levels.size() can be smaller than
                // levelCount.
                if (level != null) {
                    levels.add(level);
                }
            }
            boolean active = proto.getBoolean(4);
            int uncheckedDefault = proto.getInt(3);
            // Active buildings and buildings with no level entries get -1; otherwise an
            // out-of-range stored index falls back to 0. With 3 entries, stored index 7 gives 0
            // and index 2 stays 2. The range uses levelCount, not the filtered list size, which is
            // why defaultLevel checks again.
            int defaultLevelIndex = active || levelCount == 0 ? -1 :
                (uncheckedDefault < 0 || uncheckedDefault >= levelCount ? 0 : uncheckedDefault);
            // Origin stays null when field 5 is absent.
            if (proto.has(5)) {
                origin = FixedVec.parse(proto.getMessage(5));
            }

            building = new IndoorBuilding(buildingId, levels, defaultLevelIndex, active, origin,
                    expiryMillis);
        }

        return building;
    }

    @Override
    public final Animator a() {
        return buildingId;
    }

    public final IndoorLevel findLevel(Animator buildingId) {
        // Returns the first level whose b() equals the argument, or null; the argument must not be
        // null since equals is called on it.
        for (IndoorLevel level : levels) {
            if (buildingId.equals(level.b())) {
                return level;
            }
        }

        return null;
    }

    public final IndoorLevel findLevelByKey(Animator2 key) {
        return findLevel(key.getBuildingId());
    }

    @Override
    public final int b(Animator2 key) {
        IndoorLevel level = findLevel(key.getBuildingId());
        return level == null ? -1 : levels.indexOf(findLevel(level.b()));
    }

    @Override
    public final List b() {
        return levels;
    }

    public final IndoorLevel defaultLevel() {
        int index = defaultLevelIndex;
        // Null for -1 or for an index past the list, which can happen once failed levels have
        // shrunk it.
        return (index >= 0 && index < levels.size()) ? levels.get(index) : null;
    }

    @Override
    public final d_2 c(Animator2 key) {
        return findLevelByKey(key);
    }

    @Override
    public final int d() {
        return defaultLevelIndex;
    }

    @Override
    public final boolean e() {
        return active;
    }

    public final FixedVec getOrigin() {
        return origin;
    }

    public final boolean isExpired() {
        long expiry = expiryMillis;
        // A negative expiry means the building never expires; otherwise it expires once the
        // current time passes expiryMillis.
        return expiry >= 0 && System.currentTimeMillis() > expiry;
    }

    @Override
    public String toString() {
        return "[Building: " + buildingId + "]";
    }
}
