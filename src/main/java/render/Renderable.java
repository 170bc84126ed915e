/*
 * The contract that batches and layers implement: draw each frame with a GL context, camera state
 * and render item, plus setup and teardown hooks that take the context.
 */
package render;

import app.render.RenderItem;
import camera.CameraState;
import graphics.GlContext;

public interface Renderable {
    void draw(GlContext g, CameraState cs, RenderItem ri);

    void setup(GlContext g);

    void teardown(GlContext g);
}
