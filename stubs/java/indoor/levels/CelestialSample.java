// Stand-in for the maps engine's ground quad: four corners in order around a convex area (label bounds, the
// horizon line of the sky). Overlap is tested on the corners' separating axes.
package indoor.levels;

public class CelestialSample implements Region {
    final FixedVec[] corners;

    CelestialSample(FixedVec a, FixedVec b, FixedVec c, FixedVec d) {
        corners = new FixedVec[] {a, b, c, d};
    }

    public static CelestialSample fromCorners(FixedVec a, FixedVec b, FixedVec c, FixedVec d) {
        return new CelestialSample(a, b, c, d);
    }

    /** The first corner. */
    public FixedVec getPosition() {
        return corners[0];
    }

    /** The second corner. */
    public FixedVec getDirection() {
        return corners[1];
    }

    public boolean contains(FixedVec p) {
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            FixedVec a = corners[i];
            FixedVec b = corners[(i + 1) % 4];
            double cross = (b.x - (double) a.x) * (p.y - (double) a.y) - (b.y - (double) a.y) * (p.x - (double) a.x);
            int s = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (s != 0) {
                if (sign != 0 && s != sign) {
                    return false;
                }
                sign = s;
            }
        }
        return true;
    }

    @Override
    public boolean intersects(Region other) {
        CelestialSample q = (CelestialSample) other;
        return !separates(this, q) && !separates(q, this);
    }

    /** Whether an edge normal of {@code a} separates the two quads. */
    private static boolean separates(CelestialSample a, CelestialSample b) {
        for (int i = 0; i < 4; i++) {
            FixedVec p = a.corners[i];
            FixedVec n = a.corners[(i + 1) % 4];
            double nx = p.y - (double) n.y;
            double ny = n.x - (double) p.x;
            double minA = Double.MAX_VALUE, maxA = -Double.MAX_VALUE, minB = Double.MAX_VALUE, maxB = -Double.MAX_VALUE;
            for (int j = 0; j < 4; j++) {
                double da = a.corners[j].x * nx + a.corners[j].y * ny;
                double db = b.corners[j].x * nx + b.corners[j].y * ny;
                minA = Math.min(minA, da);
                maxA = Math.max(maxA, da);
                minB = Math.min(minB, db);
                maxB = Math.max(maxB, db);
            }
            if (maxA < minB || maxB < minA) {
                return true;
            }
        }
        return false;
    }
}
