// Stand-in for the maps engine's label-layer base: an overlay whose placements ask the view for a new frame.
package app.render;

import graphics.GlContext;

public abstract class RenderElement extends BaseOverlay {
    private MoreProjectsClickListener requester;

    @Override
    public void setCallback(GlContext gl, MoreProjectsClickListener callback) {
        this.requester = callback;
    }

    /** Whether the layer takes part in label placement. */
    public boolean isEnabled() {
        return false;
    }

    /** Asks for a new frame after a placement; false when nobody listens. */
    protected boolean notifyDefault() {
        if (requester == null) {
            return false;
        }
        requester.refreshNow(true, false);
        return true;
    }
}
