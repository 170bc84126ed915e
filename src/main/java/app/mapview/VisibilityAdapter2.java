package app.mapview;

import app.render.DrawCondition;

final class VisibilityAdapter2
        implements DrawCondition {
    private VisibilityCheck visibilityCheck;

    VisibilityAdapter2(VisibilityCheck visibilityCheck) {
        this.visibilityCheck = visibilityCheck;
    }

    @Override
    public final boolean shouldDraw() {
        // The check is asked on every call; the result is not cached.
        return visibilityCheck.isVisible();
    }
}
