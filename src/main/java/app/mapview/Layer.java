/*
 * Callbacks that LayerManager forwards to each overlay it owns: getZIndex and getName fix the draw
 * and tap order, onTap lets a layer consume a touch, and isReady feeds the manager's overall
 * readiness.
 */
package app.mapview;

import app.render.MoreProjectsClickListener;
import app.render.RenderItem;

import camera.CameraState;

import graphics.GlContext;

import indoor.levels.FixedVec;

interface Layer {
    void detach();

    void drawAll(CameraState cameraState, GlContext glContext);

    void drawOverlay(GlContext glContext, CameraState cameraState, RenderItem renderItem);

    String getName();

    float getZIndex();

    boolean isReady();

    boolean onTap(FixedVec fixedVec, CameraState cameraState);

    void onActiveChanged(boolean active);

    void onCenterChanged(GlContext glContext);

    void onConfigChanged(GlContext glContext, MoreProjectsClickListener projection);

    void onDispose();

    void onLevelChanged(int level);

    void onTimeUpdate(long time);
}
