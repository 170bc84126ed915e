// Stand-in for the maps engine's camera position: target (world units), zoom, tilt and bearing (degrees) and
// look-ahead.
package camera;

import indoor.levels.FixedVec;

public final class CameraPosition implements CameraTarget {
    private final FixedVec target;
    private final float zoom;
    private final float tilt;
    private final float bearing;
    private final float lookAhead;

    public CameraPosition(FixedVec target, float zoom, float tilt, float bearing, float lookAhead) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.lookAhead = lookAhead;
    }

    public FixedVec getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public float getTilt() {
        return tilt;
    }

    public float getBearing() {
        return bearing;
    }

    public float getLookAhead() {
        return lookAhead;
    }

    @Override
    public CameraPosition getPosition() {
        return this;
    }
}
