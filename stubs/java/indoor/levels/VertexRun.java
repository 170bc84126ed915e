// Stand-in for the maps engine's raster primitive: encoded image bytes and the names it carries.
package indoor.levels;

public final class VertexRun extends BasePrimitive {
    private final byte[] bytes;

    public VertexRun(byte[] bytes, int[] nameIndices) {
        super(9, null, 0, nameIndices);
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
