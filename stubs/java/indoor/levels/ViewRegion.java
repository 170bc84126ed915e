// Stand-in for the maps engine's visible ground area: the quad under the screen's corners.
package indoor.levels;

import java.util.Arrays;

public final class ViewRegion extends CelestialSample implements Visitor {
    public ViewRegion(FixedVec a, FixedVec b, FixedVec c, FixedVec d) {
        super(a, b, c, d);
    }

    /** The region grown by {@code radius} world units on every side of its bounding box. */
    public static ViewRegion expand(ViewRegion region, float radius) {
        FixedRect r = region.getRect();
        int d = (int) radius;
        return new ViewRegion(new FixedVec(r.min.x - d, r.min.y - d), new FixedVec(r.max.x + d, r.min.y - d),
                new FixedVec(r.max.x + d, r.max.y + d), new FixedVec(r.min.x - d, r.max.y + d));
    }

    /** The bounding box. */
    public FixedRect getRect() {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (FixedVec c : corners) {
            minX = Math.min(minX, c.x);
            minY = Math.min(minY, c.y);
            maxX = Math.max(maxX, c.x);
            maxY = Math.max(maxY, c.y);
        }
        return new FixedRect(new FixedVec(minX, minY), new FixedVec(maxX, maxY));
    }

    /** The bounding box as a region test. */
    public RegionTest getRegionTest() {
        FixedRect r = getRect();
        return new RegionTest(r.min, r.max);
    }

    public boolean intersects(FixedRect r) {
        return intersects(new CelestialSample(r.min, new FixedVec(r.max.x, r.min.y), r.max, new FixedVec(r.min.x, r.max.y)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ViewRegion && Arrays.equals(corners, ((ViewRegion) o).corners);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(corners);
    }
}
