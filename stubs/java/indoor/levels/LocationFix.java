// Stand-in for the maps engine's location fix: world position, bearing (degrees) and accuracy (meters).
package indoor.levels;

/**
 * hasBearing stays false until setHasBearing is called, whatever bearing the constructor was
 * given.
 */
public final class LocationFix {
    private FixedVec position;
    private final float bearing;
    private final int accuracy;
    private boolean hasBearing;

    public LocationFix(FixedVec position, float bearing, int accuracy) {
        this.position = position;
        this.bearing = bearing;
        this.accuracy = accuracy;
    }

    public FixedVec getPosition() {
        return position;
    }

    public void setPosition(FixedVec position) {
        this.position = position;
    }

    public float getBearing() {
        return bearing;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public boolean hasBearing() {
        return hasBearing;
    }

    public void setHasBearing(boolean hasBearing) {
        this.hasBearing = hasBearing;
    }
}
