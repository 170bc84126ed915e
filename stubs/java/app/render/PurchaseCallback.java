// Stand-in for the maps engine's per-node draw part: prepares and applies GL state for the buildings it covers.
package app.render;

import camera.CameraState;
import graphics.GlContext;
import indoor.levels.FixedVec;

import java.util.Set;

public interface PurchaseCallback extends Comparable {
    void prepare(GlContext gl, RenderItem item);

    void apply(GlContext gl, CameraState camera, RenderItem item, FixedVec position);

    Set getBuildings();
}
