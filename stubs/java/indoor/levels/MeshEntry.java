// Stand-in for the maps engine's area primitive: the triangles of a filled area and its style.
package indoor.levels;

public class MeshEntry extends BasePrimitive {
    private final Triangles triangles;
    private core.TileKey key;
    private indoor.RegionSet region = new indoor.RegionSet();
    private boolean tiled;

    public MeshEntry(Triangles triangles, Style style) {
        super(3, style, 0, new int[0]);
        this.triangles = triangles;
    }

    /** A building's mesh: the building key, its footprint, and whether it is split across tiles. */
    public MeshEntry(Triangles triangles, Style style, core.TileKey key, indoor.RegionSet region, boolean tiled) {
        this(triangles, style);
        this.key = key;
        this.region = region;
        this.tiled = tiled;
    }

    public core.TileKey key() {
        return key;
    }

    public indoor.RegionSet region() {
        return region;
    }

    public boolean isTiled() {
        return tiled;
    }

    public Triangles getTriangles() {
        return triangles;
    }
}
