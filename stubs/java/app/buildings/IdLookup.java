// Stand-in for the maps engine's shown level of an indoor building: its elevation (world units, negative below
// ground), the levels it covers, and the height it lifts points on it to.
package app.buildings;

import app.render.PurchaseCallback;
import app.render.RenderItem;
import camera.CameraState;
import graphics.GlContext;
import indoor.levels.FixedVec;

import java.util.HashSet;
import java.util.Set;

public final class IdLookup implements PurchaseCallback {
    private final Object buildingId;
    private final Set levels = new HashSet();
    private int elevation;

    public IdLookup(Object buildingId) {
        this.buildingId = buildingId;
    }

    /** Adds {@code level} to the shown levels. */
    public void setLevel(int level) {
        levels.add(level);
    }

    public int getElevation() {
        return elevation;
    }

    public Set getLevels() {
        return levels;
    }

    public boolean isAnimating() {
        return false;
    }

    public boolean isValid() {
        return !levels.isEmpty();
    }

    public void reset() {
        levels.clear();
        elevation = 0;
    }

    /** Height of the shown level at {@code position}. */
    public float resolve(CameraState camera, FixedVec position) {
        return elevation;
    }

    @Override
    public void prepare(GlContext gl, RenderItem item) {
    }

    @Override
    public void apply(GlContext gl, CameraState camera, RenderItem item, FixedVec position) {
        gl.getGl().glTranslatef(0, 0, elevation);
    }

    @Override
    public Set getBuildings() {
        return java.util.Collections.singleton(buildingId);
    }

    @Override
    public int compareTo(Object o) {
        return Integer.compare(elevation, ((IdLookup) o).elevation);
    }
}
