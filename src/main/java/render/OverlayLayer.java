/*
 * Defines what the renderer needs from an overlay layer on top of Renderable: its route, z-order
 * and zoom range, its visibility, readiness and selection state, how it takes items and input, a
 * second draw entry, per-view flags and a label listener.
 */
package render;

import app.label.LabelSource;
import app.render.InputEvent;
import app.render.RenderItem;
import app.render.RenderOptions;

import camera.CameraState;

import graphics.GlContext;

import indoor.levels.Camera;

import java.util.Collection;

public interface OverlayLayer extends Renderable {
    Camera getRoute();

    int getZOrder();

    boolean isEnabled();

    boolean isSelectable();

    void reset();

    void setVisible(boolean visible);

    boolean isReady();

    boolean hasContent();

    void addItems(Collection<String> collection);

    void setItems(Collection collection);

    boolean accepts(InputEvent eventData);

    void draw2(GlContext context, CameraState view, RenderItem type);

    int flagsFor(CameraState view, RenderOptions mode);

    void setListener(LabelSource source);

    int getMinZoom();

    int getMaxZoom();

    /** Applies a route's draw state; the layers here keep none. */
    default void applyState(app.render.LayerState state) {
    }
}
