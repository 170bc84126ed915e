// Stand-in for the maps engine's fixed-point world vector (x, y, z in 2^30 world units per circumference).
package indoor.levels;

public class FixedVec {
    /** World units per circumference. */
    static final double WORLD = 1 << 30;
    public int x;
    public int y;
    public int z;

    public FixedVec() {
    }

    public FixedVec(int x, int y) {
        this(x, y, 0);
    }

    public FixedVec(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static FixedVec of(int x, int y) {
        return new FixedVec(x, y);
    }

    /** The Mercator world position of a latitude and longitude, north and east positive. */
    public static FixedVec fromLatLng(double lat, double lng) {
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))) / 2));
        return new FixedVec((int) Math.round(lng / 360 * WORLD), (int) Math.round(y / (2 * Math.PI) * WORLD));
    }

    /** A point message (1 latitude, 2 longitude, in micro-degrees) as a world position. */
    public static FixedVec parse(proto.E6PointBuilder point) {
        return fromLatLng(point.getInt(1) / 1e6, point.getInt(2) / 1e6);
    }

    public double getLatitude() {
        return Math.toDegrees(2 * Math.atan(Math.exp(y * 2 * Math.PI / WORLD)) - Math.PI / 2);
    }

    public double getLongitude() {
        return x * 360.0 / WORLD;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public FixedVec plus(FixedVec o) {
        return new FixedVec(x + o.x, y + o.y, z + o.z);
    }

    public FixedVec minus(FixedVec o) {
        return new FixedVec(x - o.x, y - o.y, z - o.z);
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void set(int x, int y) {
        set(x, y, 0);
    }

    public void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void copyTo(FixedVec out) {
        out.set(x, y, z);
    }

    /** Multiplies every component by {@code factor} in place. */
    public void scale(int factor) {
        set(x * factor, y * factor, z * factor);
    }

    /** Sets {@code out} to {@code v} times {@code factor}. */
    public static void scale(FixedVec v, float factor, FixedVec out) {
        out.set(Math.round(v.x * factor), Math.round(v.y * factor), Math.round(v.z * factor));
    }

    public static void add(FixedVec a, FixedVec b, FixedVec out) {
        out.set(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static void subtract(FixedVec a, FixedVec b, FixedVec out) {
        out.set(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static double dot(FixedVec a, FixedVec b) {
        return (double) a.x * b.x + (double) a.y * b.y + (double) a.z * b.z;
    }

    public double length() {
        return Math.sqrt(dot(this, this));
    }

    /** Sets this to the ground vector of {@code length} at {@code degrees} counter-clockwise from east. */
    public void setPolar(float degrees, float length) {
        double r = Math.toRadians(degrees);
        set((int) Math.round(length * Math.cos(r)), (int) Math.round(length * Math.sin(r)));
    }

    /** World units per meter at this point's latitude. */
    public double getScaleFactor() {
        return WORLD / 40075016.686 / Math.cos(Math.toRadians(getLatitude()));
    }

    /** This vector's length in screen pixels at the camera's zoom. */
    public float projectedLength(camera.CameraState camera) {
        return (float) (length() / camera.getPixelScale());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FixedVec && ((FixedVec) o).x == x && ((FixedVec) o).y == y && ((FixedVec) o).z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
