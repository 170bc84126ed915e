/*
 * A composite heads-up overlay that passes setup, callbacks, drawing, tile preparation and touch
 * events to its items in the order they were added. Drawing sets a screen-sized orthographic
 * projection, draws each item, then restores the matrix stacks. Touch handlers stop at the first
 * item that takes the event. onTouchDown remembers that item so that onPause can later pause it
 * and clear it. The items share one Vector, and only draw holds its lock for the whole pass.
 */
package app.overlay;

import app.render.BaseOverlay;
import app.render.MoreProjectsClickListener;
import app.render.OverlayType;
import app.render.RenderItem;

import camera.CameraState;

import graphics.GlContext;

import indoor.levels.FixedVec;

import java.util.Iterator;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public final class OverlayGroup extends BaseOverlay {
    private final Vector items = new Vector();
    private OverlayItem activeItem;

    /**
     * Pops the projection stack and then the modelview stack. Each needs one matching push earlier
     * in draw, or the stacks become unbalanced for later overlays.
     */
    private static void popMatrices(GlContext glContext) {
        GL10 gl10 = glContext.getGl();
        gl10.glMatrixMode(GL10.GL_PROJECTION);
        gl10.glPopMatrix();
        gl10.glMatrixMode(GL10.GL_MODELVIEW);
        gl10.glPopMatrix();
    }

    /** Adds an item after the others; items get input in the order they were added. */
    public final void addItem(OverlayItem item) {
        this.items.add(item);
    }

    @Override
    public final void setup(GlContext glContext) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((OverlayItem) iterator.next()).setup(glContext);
        }
    }

    @Override
    public final void setCallback(GlContext glContext, MoreProjectsClickListener textListener) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((OverlayItem) iterator.next()).setCallback(glContext, textListener);
        }
    }

    @Override
    public final void draw(GlContext glContext, CameraState cameraState, RenderItem textListener) {
        // With no items, draw changes no GL state at all.
        if (!this.items.isEmpty()) {
            // Holding the Vector's lock makes addItem on another thread wait until the whole draw
            // pass has finished.
            synchronized (this.items) {
                Iterator iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                }
                // Screen-space orthographic projection for the heads-up display
                GL10 gl10 = glContext.getGl();
                gl10.glPushMatrix();
                gl10.glMatrixMode(GL10.GL_PROJECTION);
                gl10.glPushMatrix();
                gl10.glLoadIdentity();
                // This maps pixel coordinates directly, with the origin at the bottom left. On a
                // 1080x1920 view, x runs from 0 to 1080 and y from 0 to 1920.
                gl10.glOrthof(0.0f, cameraState.getWidth(), 0.0f, cameraState.getHeight(), -1.0f, 1.0f);
                gl10.glMatrixMode(GL10.GL_MODELVIEW);
                gl10.glLoadIdentity();
                // finally restores the matrices even if an item throws, so the GL stacks stay
                // balanced.
                try {
                    Iterator iterator2 = this.items.iterator();
                    while (iterator2.hasNext()) {
                        ((OverlayItem) iterator2.next()).draw(glContext, cameraState, textListener);
                    }
                } finally {
                    popMatrices(glContext);
                }
            }
        }
    }

    @Override
    public final boolean onTouchUp(float f, float f2, FixedVec primitive, CameraState cameraState) {
        // The first item that returns true takes the event, and later items never see it.
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (((OverlayItem) iterator.next()).onTouchUp(f, f2, primitive, cameraState)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean prepareTile(CameraState cameraState, GlContext glContext) {
        // Every item is prepared, but the items' results are ignored. The return value comes from
        // the base class alone.
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((OverlayItem) iterator.next()).prepareTile(cameraState, glContext);
        }
        return super.prepareTile(cameraState, glContext);
    }

    @Override
    public final boolean onTouchStart(float f, float f2, FixedVec primitive, CameraState cameraState) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (((OverlayItem) iterator.next()).onTouchStart(f, f2, primitive, cameraState)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onPause() {
        // Only the item that last took a touch down is paused, and it is then forgotten so that a
        // second pause does nothing.
        if (this.activeItem != null) {
            this.activeItem.onPause();
            this.activeItem = null;
        }
    }

    @Override
    public final boolean onTouchDown(float f, float f2, CameraState cameraState) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            OverlayItem overlayItem = (OverlayItem) iterator.next();
            if (overlayItem.onTouchDown(f, f2, cameraState)) {
                // This is the only place activeItem is set. Touch up and touch move leave it in
                // place.
                this.activeItem = overlayItem;
                return true;
            }
        }
        return false;
    }

    @Override
    public final OverlayType getType() {
        return OverlayType.HEADS_UP_DISPLAY;
    }

    @Override
    public final boolean onTouchMove(float f, float f2, CameraState cameraState) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (((OverlayItem) iterator.next()).onTouchMove(f, f2, cameraState)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isPressed() {
        // True if any item reports a press.
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (((OverlayItem) iterator.next()).isPressed()) {
                return true;
            }
        }
        return false;
    }
}
