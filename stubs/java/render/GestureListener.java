// Stand-in for the maps engine's placed label: a label of a tile primitive that the layout fits on screen,
// fading with the zoom it was fitted at.
package render;

import app.label.LabelSource;
import app.render.RenderItem;
import camera.CameraState;
import graphics.GlContext;
import indoor.levels.Feature;
import indoor.levels.Primitive;
import indoor.levels.Region;
import indoor.levels.Visitor;

public abstract class GestureListener {
    protected final Primitive primitive;
    protected LabelSource label;
    protected final int type;
    protected final int priority;
    protected final boolean outlined;
    /** Opacity in 16.16. */
    protected int alpha = 65536;
    protected boolean animated;
    /** Placed by the layout. */
    protected boolean fitted;
    private boolean started;

    GestureListener(Primitive primitive, LabelSource label, int type, float width, float height, int priority, boolean animated,
            boolean outlined) {
        this.primitive = primitive;
        this.label = label;
        this.type = type;
        this.priority = priority;
        this.animated = animated;
        this.outlined = outlined;
    }

    /** Opacity (16.16) between {@code from} and {@code to} zoom-scale: 0 below, {@code max} of full above. */
    static float lerpAlpha(Feature feature, float max, int from, int to, float scale) {
        float t = Math.max(0F, Math.min(1F, (scale - from) / Math.max(1F, to - from)));
        return 65536F * Math.min(1F, max * t);
    }

    /** Opacity (16.16) at {@code ratio} of the fitted scale: full from 0.5 to 1.5, none at 0.25 and 2. */
    public int alphaFor(float ratio) {
        float a = ratio < 0.5F ? (ratio - 0.25F) / 0.25F : ratio > 1.5F ? (2F - ratio) / 0.5F : 1F;
        return Math.round(65536 * Math.max(0F, Math.min(1F, a)));
    }

    public int getPriority() {
        return priority;
    }

    public boolean isReady() {
        return started;
    }

    public void setFitted(boolean fitted) {
        this.fitted = fitted;
    }

    public void start(GlContext gc) {
        started = true;
    }

    public void stop(GlContext gc) {
        started = false;
    }

    public abstract void draw(GlContext gc, CameraState camera, RenderItem item);

    public abstract boolean isInside(Visitor area);

    public abstract String getName();

    /** Ground area the label covers, set by update. */
    public abstract Region getBounds2();

    /** Places the label for {@code camera}; false when it can't be shown there. */
    public abstract boolean update(CameraState camera, GlContext gc);

    /** Moves the label to its next slot; false when none is left. */
    public abstract boolean advanceSlot(CameraState camera, GlContext gc);

    public abstract float getPreferredWidth();
}
