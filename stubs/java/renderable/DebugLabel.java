// Stand-in for the maps engine's debug text label drawn by DebugLabelLayer.
package renderable;

import app.render.RenderItem;
import camera.CameraState;
import graphics.GlContext;

public interface DebugLabel {
    void draw(GlContext gl, CameraState camera, RenderItem item);
}
