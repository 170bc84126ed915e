// Stand-in for the maps engine's building key that tags tile features: "0x<cell>:0x<id>" in hex,
// the same form as the building id it names.
package core;

import model.Animator;

public final class TileKey {
    /** The key of features that belong to no building. */
    public static final TileKey EMPTY = new TileKey(null);
    private final Animator id;

    private TileKey(Animator id) {
        this.id = id;
    }

    /** The key written in the string form; null for any other form. */
    public static TileKey parse(String s) {
        Animator id = Animator.fromString(s);
        return id == null ? null : new TileKey(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TileKey && String.valueOf(((TileKey) o).id).equals(String.valueOf(id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
