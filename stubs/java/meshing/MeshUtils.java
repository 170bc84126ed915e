// Stand-in for the maps engine's polygon mesher: ear clipping of a ring whose holes are joined to it by bridges.
package meshing;

import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;

import java.util.ArrayList;
import java.util.List;

public final class MeshUtils {
    private MeshUtils() {
    }

    /** Triangulates {@code parts}: the first is the outer ring, in PRIMARY mode the others are holes. */
    public static VertexBuffer build(List parts, MeshMode mode) throws MeshException {
        if (parts.isEmpty()) {
            return VertexBuffer.empty();
        }
        List<FixedVec> ring = ring((Geometry) parts.get(0), true);
        if (mode == MeshMode.PRIMARY) {
            for (int i = 1; i < parts.size(); i++) {
                List<FixedVec> hole = ring((Geometry) parts.get(i), false);
                if (hole.size() >= 3) {
                    bridge(ring, hole);
                }
            }
        }
        List<FixedVec> vertices = new ArrayList<>(ring);
        List<Integer> triangles = new ArrayList<>();
        List<Integer> left = new ArrayList<>();
        for (int i = 0; i < ring.size(); i++) {
            left.add(i);
        }
        while (left.size() > 3) {
            boolean cut = false;
            for (int i = 0; i < left.size() && !cut; i++) {
                int a = left.get((i + left.size() - 1) % left.size()), b = left.get(i), c = left.get((i + 1) % left.size());
                if (isEar(vertices, left, a, b, c)) {
                    triangles.add(a);
                    triangles.add(b);
                    triangles.add(c);
                    left.remove(i);
                    cut = true;
                }
            }
            if (!cut) {
                throw new MeshException("No ear among " + left.size() + " vertices");
            }
        }
        if (left.size() == 3) {
            triangles.addAll(left);
        }
        return new VertexBuffer(vertices, triangles);
    }

    /** The ring's points without the closing repeat, counter-clockwise when {@code ccw}, else clockwise. */
    private static List<FixedVec> ring(Geometry g, boolean ccw) {
        List<FixedVec> points = new ArrayList<>();
        int n = g.isClosed() ? g.getPointCount() - 1 : g.getPointCount();
        for (int i = 0; i < n; i++) {
            FixedVec p = new FixedVec();
            g.getPoint(i, p);
            points.add(p);
        }
        double area = 0;
        for (int i = 0; i < points.size(); i++) {
            FixedVec p = points.get(i), q = points.get((i + 1) % points.size());
            area += (double) p.x * q.y - (double) q.x * p.y;
        }
        if ((area > 0) != ccw) {
            java.util.Collections.reverse(points);
        }
        return points;
    }

    /** Joins {@code hole} into {@code ring} through the ring point nearest the hole's rightmost point. */
    private static void bridge(List<FixedVec> ring, List<FixedVec> hole) {
        int m = 0;
        for (int i = 1; i < hole.size(); i++) {
            if (hole.get(i).x > hole.get(m).x) {
                m = i;
            }
        }
        FixedVec mp = hole.get(m);
        int best = -1;
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < ring.size(); i++) {
            FixedVec p = ring.get(i);
            double d = Math.hypot(p.x - (double) mp.x, p.y - (double) mp.y);
            if (d < bestD && !crosses(ring, mp, p) && !crosses(hole, mp, p)) {
                best = i;
                bestD = d;
            }
        }
        List<FixedVec> joined = new ArrayList<>();
        for (int i = 0; i <= hole.size(); i++) {
            joined.add(hole.get((m + i) % hole.size()));
        }
        joined.add(ring.get(best));
        ring.addAll(best + 1, joined);
    }

    /** Whether segment a-b properly crosses an edge of {@code ring}. */
    private static boolean crosses(List<FixedVec> ring, FixedVec a, FixedVec b) {
        for (int i = 0; i < ring.size(); i++) {
            FixedVec p = ring.get(i), q = ring.get((i + 1) % ring.size());
            if (p == a || p == b || q == a || q == b || p.equals(a) || p.equals(b) || q.equals(a) || q.equals(b)) {
                continue;
            }
            if (cross(a, b, p) * cross(a, b, q) < 0 && cross(p, q, a) * cross(p, q, b) < 0) {
                return true;
            }
        }
        return false;
    }

    private static double cross(FixedVec o, FixedVec a, FixedVec b) {
        return (a.x - (double) o.x) * (b.y - (double) o.y) - (a.y - (double) o.y) * (b.x - (double) o.x);
    }

    private static boolean isEar(List<FixedVec> v, List<Integer> left, int a, int b, int c) {
        FixedVec pa = v.get(a), pb = v.get(b), pc = v.get(c);
        if (cross(pa, pb, pc) <= 0) {
            return false;
        }
        for (int i : left) {
            FixedVec p = v.get(i);
            if (i == a || i == b || i == c || p.equals(pa) || p.equals(pb) || p.equals(pc)) {
                continue;
            }
            if (cross(pa, pb, p) >= 0 && cross(pb, pc, p) >= 0 && cross(pc, pa, p) >= 0) {
                return false;
            }
        }
        return true;
    }

    /** Adds the mesh's triangles to {@code indices}, numbered from {@code base}. */
    public static void appendIndices(VertexBuffer mesh, IndexBuffer indices, int base) {
        for (int i = 0; i < mesh.triangles.length; i += 3) {
            indices.addTriangle(base + mesh.triangles[i], base + mesh.triangles[i + 1], base + mesh.triangles[i + 2]);
        }
    }

    /** Adds the mesh's points relative to {@code origin}, in units of {@code scale}. */
    public static void appendVertices(VertexBuffer mesh, FixedVertexBuffer vertices, FixedVec origin, int scale) {
        for (FixedVec p : mesh.vertices) {
            vertices.addVertex(p.minus(origin), scale);
        }
    }
}
