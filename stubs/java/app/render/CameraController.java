// Stand-in for the maps engine's camera controller: keeps the camera position, moves it (a move jumps to its end at
// once), turns pixel scrolls and zooms into moves, and tells its listeners and renderer's view.
package app.render;

import android.content.res.Resources;

import camera.CameraPosition;
import camera.CameraState;
import camera.CameraTarget;
import indoor.levels.FixedVec;

public final class CameraController {
    private final float density;
    private volatile CameraPosition position;
    private int width;
    private int height;
    private GlRenderer renderer;
    private CameraListener cameraListener;
    private GestureListener gestureListener;
    private RenderOverlay overlay;
    private MoreProjectsClickListener frames;

    public CameraController(Resources resources) {
        this.density = resources.getDisplayMetrics().density;
    }

    /** Starts at the world's center, zoomed out. */
    public void initialize() {
        position = new CameraPosition(new FixedVec(0, 0), 2, 0, 0, 0);
    }

    public void setRenderer(GlRenderer renderer) {
        this.renderer = renderer;
    }

    GlRenderer getRenderer() {
        return renderer;
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setOverlay(RenderOverlay overlay) {
        this.overlay = overlay;
    }

    /** The view's size and its frame requester. */
    void setView(int width, int height, MoreProjectsClickListener frames) {
        this.width = width;
        this.height = height;
        this.frames = frames;
    }

    public CameraPosition getCameraPosition() {
        return position;
    }

    public CameraState getCameraState() {
        CameraPosition p = position;
        return new CameraState(p.getTarget(), p.getZoom(), p.getTilt(), p.getBearing(), width, height, density, false);
    }

    public float getHeading() {
        return position.getBearing();
    }

    /** The map's scale: 2 to the zoom. */
    public float getScale() {
        return (float) Math.pow(2, position.getZoom());
    }

    public float toPixelY(FixedVec point) {
        float[] out = new float[2];
        getCameraState().project(point, out);
        return out[1];
    }

    /** Moves to {@code target}; the stand-in shows the end of any animation at once. */
    public void moveCamera(CameraTarget target, int durationMs, int panCenter) {
        position = target.getPosition();
        CameraListener listener = cameraListener;
        if (listener != null) {
            listener.onCameraChanged(position);
        }
        if (frames != null) {
            frames.refreshNow(true, true);
        }
    }

    /** Pans by a pixel offset: the point {@code dx}, {@code dy} pixels off the center comes to the center. */
    public void scrollBy(float dx, float dy) {
        CameraPosition p = position;
        FixedVec target = getCameraState().screenToWorld(width / 2F + dx, height / 2F + dy);
        gesture();
        moveCamera(new CameraPosition(target, p.getZoom(), p.getTilt(), p.getBearing(), p.getLookAhead()), 0, 0);
    }

    /** Zooms by {@code scale} keeping the point under pixel {@code x}, {@code y} still; returns the new zoom. */
    public float zoomBy(float scale, float x, float y, int durationMs) {
        CameraPosition p = position;
        CameraState before = getCameraState();
        FixedVec anchor = before.screenToWorld(x, y);
        float zoom = (float) Math.max(0, Math.min(21, p.getZoom() + Math.log(scale) / Math.log(2)));
        float shrink = (float) Math.pow(2, p.getZoom() - zoom);
        FixedVec target = new FixedVec((int) (anchor.x + (p.getTarget().x - anchor.x) * shrink),
                (int) (anchor.y + (p.getTarget().y - anchor.y) * shrink));
        gesture();
        moveCamera(new CameraPosition(target, zoom, p.getTilt(), p.getBearing(), p.getLookAhead()), durationMs, 0);
        return zoom;
    }

    private void gesture() {
        GestureListener listener = gestureListener;
        if (listener != null) {
            listener.onGesture();
        }
    }
}
