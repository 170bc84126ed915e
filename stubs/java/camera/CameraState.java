// Stand-in for the maps engine's camera state: one frame's view (target, zoom, tilt, bearing, size in pixels,
// density) and the mapping between world units (2^30 per circumference, y north) and screen pixels. The screen
// mapping is top-down: bearing turns it, tilt only moves the eye.
package camera;

import indoor.levels.CelestialSample;
import indoor.levels.FixedVec;
import indoor.levels.ViewRegion;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

public class CameraState {
    /** Vertical field of view, degrees. */
    static final float FOV = 30F;
    private static final AtomicLong frames = new AtomicLong();
    private final FixedVec target;
    private final float zoom;
    private final float tilt;
    private final float bearing;
    private final int width;
    private final int height;
    private final float scale;
    private final boolean moving;
    private final long frame = frames.incrementAndGet();

    public CameraState(FixedVec target, float zoom, float tilt, float bearing, int width, int height, float scale, boolean moving) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.moving = moving;
    }

    public FixedVec getCenter() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public float getTilt() {
        return tilt;
    }

    /** Degrees clockwise from north. */
    public float getBearing() {
        return bearing;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Screen density: pixels per dp. */
    public float getScale() {
        return scale;
    }

    /** Number of this view; every new state gets a higher one. */
    public long getFrame() {
        return frame;
    }

    /** The camera is animating or being dragged. */
    public boolean isMoving() {
        return moving;
    }

    /** World units per pixel at the target. */
    public float getPixelScale() {
        return (float) Math.pow(2, 22 - zoom);
    }

    /** Distance from the eye to the target, world units. */
    public float getDistance() {
        return (float) (height / 2F * getPixelScale() / Math.tan(Math.toRadians(FOV / 2)));
    }

    /** Where the eye is. */
    public FixedVec getOrigin() {
        double d = getDistance();
        double b = Math.toRadians(bearing);
        double t = Math.toRadians(tilt);
        return new FixedVec((int) (target.x - Math.sin(b) * d * Math.sin(t)), (int) (target.y - Math.cos(b) * d * Math.sin(t)),
                (int) (target.z + d * Math.cos(t)));
    }

    public float distanceTo(FixedVec p) {
        FixedVec eye = getOrigin();
        return (float) Math.sqrt(sq(eye.x - (double) p.x) + sq(eye.y - (double) p.y) + sq(eye.z - (double) p.z));
    }

    private static double sq(double v) {
        return v * v;
    }

    /** World length of {@code pixels} pixels seen at {@code distance} from the eye. */
    public float scaledBy(float pixels, float distance) {
        return pixels * getPixelScale() * distance / getDistance();
    }

    /** Screen position of {@code p} into {@code out[0..1]}. */
    public void project(FixedVec p, float[] out) {
        double b = Math.toRadians(bearing);
        double dx = (p.x - (double) target.x) / getPixelScale();
        double dy = (p.y - (double) target.y) / getPixelScale();
        out[0] = (float) (width / 2.0 + dx * Math.cos(b) - dy * Math.sin(b));
        out[1] = (float) (height / 2.0 - dx * Math.sin(b) - dy * Math.cos(b));
    }

    /** Screen position of {@code p}, rounded to pixels. */
    public int[] project(FixedVec p) {
        float[] out = new float[2];
        project(p, out);
        return new int[] {Math.round(out[0]), Math.round(out[1])};
    }

    /** The ground point under a screen position. */
    public FixedVec screenToWorld(float x, float y) {
        double b = Math.toRadians(bearing);
        double sx = x - width / 2.0;
        double sy = height / 2.0 - y;
        double dx = sx * Math.cos(b) + sy * Math.sin(b);
        double dy = -sx * Math.sin(b) + sy * Math.cos(b);
        return new FixedVec((int) (target.x + dx * getPixelScale()), (int) (target.y + dy * getPixelScale()));
    }

    /** The ground area the screen shows. */
    public ViewRegion getViewRegion() {
        return new ViewRegion(screenToWorld(0, height), screenToWorld(width, height), screenToWorld(width, 0), screenToWorld(0, 0));
    }

    /** Half the screen diagonal in world units. */
    public float getRadius() {
        return (float) Math.hypot(width, height) / 2F * getPixelScale();
    }

    /** The ground area under a screen rectangle. */
    public CelestialSample makeRect(float left, float right, float top, float bottom) {
        return CelestialSample.fromCorners(screenToWorld(left, bottom), screenToWorld(right, bottom), screenToWorld(right, top),
                screenToWorld(left, top));
    }

    /** Angle of the horizon from the vertical, degrees: flat ground keeps it at 90 whatever the tilt. */
    public static float fieldOfView(float tilt) {
        return 90F;
    }

    /** Angle of the view's axis from the vertical, degrees. */
    public float getBaseHeight() {
        return tilt;
    }

    /** The view's vertical angle, degrees. */
    public float getHeightOffset() {
        return FOV;
    }

    /**
     * The ground line seen at {@code angle} degrees from the vertical, from the screen's left edge (direction) to its
     * right edge (position).
     */
    public Supplier<CelestialSample> sampleCelestial(float angle) {
        double reach = getDistance() * Math.cos(Math.toRadians(tilt)) * Math.tan(Math.toRadians(Math.min(angle, 89F)));
        double b = Math.toRadians(bearing);
        double half = width / 2.0 * getPixelScale() * reach / getDistance();
        FixedVec eye = getOrigin();
        double cx = eye.x + Math.sin(b) * reach;
        double cy = eye.y + Math.cos(b) * reach;
        FixedVec left = new FixedVec((int) (cx - Math.cos(b) * half), (int) (cy + Math.sin(b) * half));
        FixedVec right = new FixedVec((int) (cx + Math.cos(b) * half), (int) (cy - Math.sin(b) * half));
        CelestialSample sample = CelestialSample.fromCorners(right, left, left, right);
        return () -> sample;
    }

    /** World units per pixel at the target. */
    public float getResolution() {
        return getPixelScale();
    }

    /** World length of {@code pixels} pixels at the screen point {@code at}. */
    public float scale(float pixels, int[] at) {
        return pixels * getPixelScale();
    }

    /** The screen's right direction on the ground, one world unit long (rounded to whole units). */
    public FixedVec getRightVector() {
        double b = Math.toRadians(bearing);
        return new FixedVec((int) Math.round(Math.cos(b)), (int) Math.round(-Math.sin(b)));
    }

    /** The screen's up direction on the ground, one world unit long (rounded to whole units). */
    public FixedVec getUpVector() {
        double b = Math.toRadians(bearing);
        return new FixedVec((int) Math.round(Math.sin(b)), (int) Math.round(Math.cos(b)));
    }

    /** Wraps the target's x into the world, -2^29 up to 2^29. */
    public void normalize() {
        target.x = (int) (Math.floorMod((long) target.x + (1 << 29), 1L << 30) - (1 << 29));
    }
}
