// Stand-in for the maps engine's tile geometry: a line of fixed-point world points
// (stream: varint count, then an int x and an int y per point).
package indoor.levels;

import java.io.DataInput;
import java.io.IOException;

public class Geometry {
    private final int[] coords;
    private int lod;

    public Geometry(int[] coords) {
        this.coords = coords;
    }

    public static Geometry read(DataInput in, int layoutVersion) throws IOException {
        int[] coords = new int[2 * VarintReader.read(in)];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = in.readInt();
        }
        return new Geometry(coords);
    }

    public int getPointCount() {
        return coords.length / 2;
    }

    public void getPoint(int index, FixedVec out) {
        out.set(coords[2 * index], coords[2 * index + 1], 0);
    }

    /** Estimated heap size in bytes. */
    public int computeSize() {
        return 24 + 4 * coords.length;
    }
    public boolean isClosed() {
        int n = coords.length;
        return n >= 4 && coords[0] == coords[n - 2] && coords[1] == coords[n - 1];
    }

    /** Length along the line from the first point to point {@code index}, world units. */
    public float getLengthAt(int index) {
        double len = 0;
        for (int k = 1; k <= index; k++) {
            len += Math.hypot(coords[2 * k] - (double) coords[2 * k - 2], coords[2 * k + 1] - (double) coords[2 * k - 1]);
        }
        return (float) len;
    }

    public FixedRect getBounds() {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i < coords.length; i += 2) {
            minX = Math.min(minX, coords[i]);
            maxX = Math.max(maxX, coords[i]);
            minY = Math.min(minY, coords[i + 1]);
            maxY = Math.max(maxY, coords[i + 1]);
        }
        return new FixedRect(new FixedVec(minX, minY), new FixedVec(maxX, maxY));
    }

    public int getLod() {
        return lod;
    }

    /** This line at level of detail {@code lod}. */
    public Geometry atLod(int lod) {
        Geometry g = new Geometry(coords);
        g.lod = lod;
        return g;
    }

    /** Index of the last point. */
    public int lastIndex() {
        return getPointCount() - 1;
    }

    /** The line from the first point up to point {@code index}. */
    public Geometry vertexAt(int index) {
        return new Geometry(java.util.Arrays.copyOf(coords, 2 * index + 2));
    }

    /** Whether the line, closed, runs clockwise (y to the north). */
    public boolean isClockwise() {
        double area = 0;
        int n = getPointCount();
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            area += (double) coords[2 * i] * coords[2 * j + 1] - (double) coords[2 * j] * coords[2 * i + 1];
        }
        return area < 0;
    }

    /** The points in reverse order. */
    public Geometry reverse() {
        int n = getPointCount();
        int[] out = new int[coords.length];
        for (int i = 0; i < n; i++) {
            out[2 * i] = coords[2 * (n - 1 - i)];
            out[2 * i + 1] = coords[2 * (n - 1 - i) + 1];
        }
        return new Geometry(out);
    }

    /** The line with points closer than {@code tolerance} world units to the last kept one dropped; ends stay. */
    public Geometry withScale(float tolerance) {
        int n = getPointCount();
        int[] out = new int[coords.length];
        int m = 0;
        for (int i = 0; i < n; i++) {
            if (m == 0 || i == n - 1
                    || Math.hypot(coords[2 * i] - (double) out[m - 2], coords[2 * i + 1] - (double) out[m - 1]) >= tolerance) {
                out[m++] = coords[2 * i];
                out[m++] = coords[2 * i + 1];
            }
        }
        Geometry g = new Geometry(java.util.Arrays.copyOf(out, m));
        g.lod = lod;
        return g;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Geometry && java.util.Arrays.equals(((Geometry) o).coords, coords);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(coords);
    }
}
