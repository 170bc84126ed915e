// Stand-in for the maps engine's geographic point in micro-degrees (latitude, longitude).
package coords;

public final class Point {
    private final int latE6;
    private final int lngE6;

    public Point(int latE6, int lngE6) {
        this.latE6 = latE6;
        this.lngE6 = lngE6;
    }

    public int getLatE6() {
        return latE6;
    }

    public int getLngE6() {
        return lngE6;
    }
}
