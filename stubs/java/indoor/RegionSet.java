// Stand-in for the maps engine's region made of rectangles (a building's footprint parts).
package indoor;

import indoor.levels.FixedRect;
import indoor.levels.FixedVec;

import java.util.ArrayList;
import java.util.List;

public final class RegionSet implements IndoorShape {
    private final List<FixedRect> rects = new ArrayList<>();

    public void add(FixedRect rect) {
        rects.add(rect);
    }

    /** Adds this region's rectangles to the target. */
    public void fill(RegionSet target) {
        target.rects.addAll(rects);
    }

    @Override
    public FixedRect bounds() {
        FixedRect bounds = rects.isEmpty() ? new FixedRect(new FixedVec(), new FixedVec()) : rects.get(0);
        for (FixedRect r : rects) {
            bounds = FixedRect.fromCorners(
                    new FixedVec(Math.min(bounds.getMin().x, r.getMin().x), Math.min(bounds.getMin().y, r.getMin().y)),
                    new FixedVec(Math.max(bounds.getMax().x, r.getMax().x), Math.max(bounds.getMax().y, r.getMax().y)));
        }
        return bounds;
    }

    @Override
    public boolean matches(LevelFilter filter) {
        for (FixedRect r : rects) {
            if (r.matches(filter)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegionSet && ((RegionSet) o).rects.equals(rects);
    }

    @Override
    public int hashCode() {
        return rects.hashCode();
    }
}
