// Stand-in for the maps engine's feature id of a building: "0x<cell>:0x<id>", both parts in hex.
package model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Animator {
    private static final Pattern FORM = Pattern.compile("0x([0-9a-fA-F]{1,16}):0x([0-9a-fA-F]{1,16})");
    private final long cell;
    private final long id;

    private Animator(long cell, long id) {
        this.cell = cell;
        this.id = id;
    }

    /** The id written in the string form; null for null or any other form. */
    public static Animator fromString(Object s) {
        Matcher m = s == null ? null : FORM.matcher(s.toString().trim());
        if (m == null || !m.matches()) {
            return null;
        }
        return new Animator(Long.parseUnsignedLong(m.group(1), 16), Long.parseUnsignedLong(m.group(2), 16));
    }

    /** The id of a numbered feature in no cell; null for a missing (zero) id. */
    public static Animator fromId(Object id) {
        long value = id instanceof Number ? ((Number) id).longValue() : 0;
        return value == 0 ? null : new Animator(0, value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Animator && ((Animator) o).cell == cell && ((Animator) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(cell) * 31 + Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "0x" + Long.toHexString(cell) + ":0x" + Long.toHexString(id);
    }
}
