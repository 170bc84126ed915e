/*
 * Wraps a VisibilityCheck as the renderer's DrawCondition and asks isVisible again on every
 * shouldDraw call. MapViewImpl builds one for each non-null check.
 */
package app.mapview;

import app.render.DrawCondition;

final class VisibilityAdapter
        implements DrawCondition {
    private VisibilityCheck visibilityCheck;

    VisibilityAdapter(VisibilityCheck visibilityCheck) {
        this.visibilityCheck = visibilityCheck;
    }

    @Override
    public final boolean shouldDraw() {
        return visibilityCheck.isVisible();
    }
}
