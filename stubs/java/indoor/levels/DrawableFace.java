// Stand-in for the maps engine's extruded building face: roof triangles, height and roof offset (meters), and the
// building it belongs to.
package indoor.levels;

public final class DrawableFace extends BasePrimitive {
    private final Triangles triangles;
    private final int height;
    private final int roofHeight;
    private final core.TileKey buildingKey;
    private final boolean hidden;

    public DrawableFace(Triangles triangles, Style style, int height, int roofHeight, core.TileKey buildingKey, boolean hidden,
            int[] nameIndices) {
        super(4, style, 0, nameIndices);
        this.triangles = triangles;
        this.height = height;
        this.roofHeight = roofHeight;
        this.buildingKey = buildingKey;
        this.hidden = hidden;
    }

    public Triangles getTriangles() {
        return triangles;
    }

    /** Corners of all triangles, the most walls the face can have. */
    public int getVertexCount() {
        return triangles.getCount() * 3;
    }

    public int getHeight() {
        return height;
    }

    public int getRoofHeight() {
        return roofHeight;
    }

    public boolean isEdgeVisible(int triangle, int edge) {
        return triangles.isEdgeVisible(triangle, edge);
    }

    public core.TileKey getBuildingKey() {
        return buildingKey;
    }

    public boolean isHidden() {
        return hidden;
    }
}
