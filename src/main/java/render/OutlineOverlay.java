/*
 * Draws four-vertex quads for an item's outline. drawOutline draws quadPositionsA in opaque white
 * (65536 is 1.0 for glColor4x) with the colour and texture arrays off, between pushMarker and
 * restoreState. prepare records in the static enabled flag whether the item's style is outlined
 * and, if so, applies that style with a 5-pixel line width and binds quadPositionsE. draw relies
 * on that binding and flag, so prepare must run before it.
 */
package render;

import app.render.RenderData;
import app.render.RenderItem;

import camera.CameraState;

import graphics.GlContext;

import indoor.levels.StyleInfo;

import javax.microedition.khronos.opengles.GL10;

public final class OutlineOverlay implements Renderable {

    private static boolean enabled;

    public static void drawOutline(GlContext context) {
        context.pushMarker();
        context.getGl().glColor4x(65536, 65536, 65536, 65536);
        context.quadPositionsA.bindPointer(context);
        context.disableColorArray();
        context.disableTextureCoords();
        context.getGl().glDrawArrays(5, 0, 4);
        context.restoreState();
    }

    public static void prepare(GlContext context, RenderItem t) {
        GL10 gl = context.getGl();
        StyleInfo style = ((RenderData) t.getData().getValue()).getStyleInfo();
        if (enabled = style.isOutlined()) {
            style.apply(gl);
            gl.glLineWidth(5F);
            context.quadPositionsE.bindPointer(context);
        }
    }

    @Override
    public final void setup(GlContext context) {}

    @Override
    public final void teardown(GlContext context) {}

    @Override
    public final void draw(GlContext context, CameraState view, RenderItem type) {
        if (enabled) {
            context.getGl().glDrawArrays(2, 0, 4);
        }
    }

    static final OutlineOverlay INSTANCE = new OutlineOverlay();

}
