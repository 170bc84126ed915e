// Stand-in for the maps engine's rectangular area test (a FixedRect that points and rectangles are tested against).
package indoor.levels;

public class RegionTest extends FixedRect {
    public RegionTest(FixedVec min, FixedVec max) {
        super(min, max);
    }

    /** Whether the area lies inside, edges included. */
    public boolean contains(geo.Area area) {
        return contains(new FixedRect(area.getMin(), area.getMax()));
    }

    public static RegionTest fromRect(FixedRect rect) {
        return new RegionTest(rect.getMin(), rect.getMax());
    }
}
