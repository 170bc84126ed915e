// Stand-in for the maps engine's render-request callback handed to overlays.
package app.render;

public interface MoreProjectsClickListener {
    /** Asks for a new frame; {@code repaint} marks the scene changed, {@code onQueue} wakes the frame thread now. */
    void refreshNow(boolean repaint, boolean onQueue);
}
