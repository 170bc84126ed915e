// Stand-in for the maps engine's fixed-point world rectangle (inclusive min and max corners).
package indoor.levels;

public class FixedRect implements geo.Area, indoor.IndoorShape, indoor.LevelFilter {
    final FixedVec min;
    final FixedVec max;

    public FixedRect(FixedVec min, FixedVec max) {
        this.min = min;
        this.max = max;
    }

    /** The rectangle spanned by two opposite corners given in any order. */
    public static FixedRect fromCorners(FixedVec a, FixedVec b) {
        return new FixedRect(new FixedVec(Math.min(a.x, b.x), Math.min(a.y, b.y)),
                new FixedVec(Math.max(a.x, b.x), Math.max(a.y, b.y)));
    }

    public static FixedRect of(FixedVec a, FixedVec b) {
        return fromCorners(a, b);
    }

    public FixedVec getCenter() {
        return new FixedVec((int) (((long) min.x + max.x) / 2), (int) (((long) min.y + max.y) / 2));
    }

    @Override
    public FixedRect bounds() {
        return this;
    }

    /** Whether this rectangle and the filter's overlap (edges included). */
    @Override
    public boolean matches(indoor.LevelFilter filter) {
        return min.x <= filter.getMax().x && filter.getMin().x <= max.x
                && min.y <= filter.getMax().y && filter.getMin().y <= max.y;
    }

    /** The square of half-size {@code radius} around {@code center}. */
    public static FixedRect of(FixedVec center, int radius) {
        return around(center, radius);
    }

    /** The square of half-size {@code radius} around {@code center}. */
    public static FixedRect around(FixedVec center, int radius) {
        return new FixedRect(new FixedVec(center.x - radius, center.y - radius), new FixedVec(center.x + radius, center.y + radius));
    }

    public int getWidth() {
        return max.x - min.x;
    }

    public int getHeight() {
        return max.y - min.y;
    }

    public boolean contains(FixedVec p) {
        return p.x >= min.x && p.x <= max.x && p.y >= min.y && p.y <= max.y;
    }

    public boolean contains(FixedRect r) {
        return contains(r.min) && contains(r.max);
    }

    public boolean overlaps(FixedRect r) {
        return r.min.x <= max.x && r.max.x >= min.x && r.min.y <= max.y && r.max.y >= min.y;
    }

    @Override
    public FixedVec getMin() {
        return min;
    }

    @Override
    public FixedVec getMax() {
        return max;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FixedRect && ((FixedRect) o).min.equals(min) && ((FixedRect) o).max.equals(max);
    }

    @Override
    public int hashCode() {
        return min.hashCode() * 31 + max.hashCode();
    }

    @Override
    public String toString() {
        return "[" + min + " " + max + "]";
    }
}
