// Stand-in for the maps engine's builder of a geometry from world points.
package indoor.levels;

public final class GeometryBuilder {
    private int[] coords = new int[16];
    private int size;

    public GeometryBuilder add(FixedVec p) {
        if (size + 2 > coords.length) {
            coords = java.util.Arrays.copyOf(coords, coords.length * 2);
        }
        coords[size++] = p.x;
        coords[size++] = p.y;
        return this;
    }

    public Geometry build() {
        return new Geometry(java.util.Arrays.copyOf(coords, size));
    }
}
