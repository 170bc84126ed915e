// Stand-in for the maps engine's position in microdegrees.
package geo;

public final class E6Point {
    private final int latE6;
    private final int lngE6;

    public E6Point(int latE6, int lngE6) {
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
