// Stand-in for the maps engine's line primitive of a vector tile (roads, routes). Flags: 1 outlined, 2 always
// drawn, 4 highlighted, 8 reversed.
package indoor.levels;

public final class LinePrimitive extends BasePrimitive {
    private final Geometry geometry;
    private final int flags;

    public LinePrimitive(Geometry geometry, Style style, int flags, int[] nameIndices) {
        super(2, style, 0, nameIndices);
        this.geometry = geometry;
        this.flags = flags;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public boolean hasOutline() {
        return (flags & 1) != 0;
    }

    public boolean isAlwaysDrawn() {
        return (flags & 2) != 0;
    }

    public boolean isHighlighted() {
        return (flags & 4) != 0;
    }

    public boolean isReversed() {
        return (flags & 8) != 0;
    }

    @Override
    public int computeSize() {
        return super.computeSize() + geometry.computeSize();
    }
}
