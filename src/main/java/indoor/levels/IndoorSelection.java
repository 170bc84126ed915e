/*
 * An Animation that selects an indoor building through an Animator2 key and writes the building id
 * string into field 6 of a message. Equality, hashing and ordering all use only the building id,
 * so two keys with the same building but different numeric ids count as the same selection.
 */
package indoor.levels;

import com.google.common.base.Objects;
import model.Animator;
import model.Animator2;
import proto.E6PointBuilder;

public final class IndoorSelection implements Animation {
    private final Animator2 key;

    protected IndoorSelection(Animator2 key) {
        this.key = key;
    }

    public static IndoorSelection of(Animator2 key) {
        return new IndoorSelectionBuilder().setKey(key).build();
    }

    @Override
    public final ItemType getType() {
        return ItemType.INDOOR;
    }

    @Override
    public final void write(E6PointBuilder message) {
        // 6: building ID (string)
        message.setString(6, key.getBuildingId().toString());
    }

    @Override
    public final boolean matches(Animation other) {
        return true;
    }

    @Override
    public final boolean supports(StyleInfo mode) {
        // A selection with a null key supports no mode; write, toString and getBuildingId would
        // throw NullPointerException on such a key.
        return mode == StyleInfo.INDOOR && key != null;
    }

    public final Animator getBuildingId() {
        return key.getBuildingId();
    }

    public final Animator2 getKey() {
        return key;
    }

    @Override
    public final int compareTo(Object other) {
        Animation animation = (Animation) other;
        if (animation == null) return 1;

        // Sorts by string form, which here is the building id text, against any Animation,
        // including other types.
        return this.toString().compareTo(animation.toString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof IndoorSelection))
            return false;
        Animator2 otherKey = ((IndoorSelection) obj).key;
        // Null keys on both sides are equal; the numeric part of the key is ignored.
        return Objects.equal(key == null ? null : key.getBuildingId(),
                otherKey == null ? null : otherKey.getBuildingId());
    }

    @Override
    public final int hashCode() {
        int i;
        if (key == null)
            i = 0;
        else
            i = key.getBuildingId().hashCode();
        // Building id hash plus 31, or 31 for a null key, consistent with equals.
        return i + 31;
    }

    @Override
    public final String toString() {
        return key.getBuildingId().toString();
    }
}
