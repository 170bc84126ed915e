// Stand-in for the maps engine's GL renderer of a map view: keeps the label layout and tells its zoom listener
// when the whole zoom level of the drawn frames changes.
package app.render;

import core.GlConfig;

public final class GlRenderer {
    private final Layout layout = new Layout();
    private RenderMode renderMode;
    private volatile ZoomListener zoomListener;
    private int zoom = -1;

    public GlRenderer(GlConfig config) {
    }

    public void setRenderMode(RenderMode mode) {
        this.renderMode = mode;
    }

    public void setZoomListener(ZoomListener listener) {
        this.zoomListener = listener;
    }

    public Layout getLayout() {
        return layout;
    }

    /** A frame at {@code zoom} is drawn. */
    void onFrame(float zoom) {
        ZoomListener listener = zoomListener;
        if ((int) zoom != this.zoom) {
            this.zoom = (int) zoom;
            if (listener != null) {
                listener.onZoomChanged(this.zoom);
            }
        }
    }
}
