// Stand-in for the maps engine's task run along the map view's lifecycle: told when the view starts and stops,
// after the first frame of a start, and whenever all its overlays become ready or stop being ready.
package app.render;

public abstract class RenderTask {
    public abstract void beginStart();

    public abstract void beginStop();

    /** The first frame after a start was drawn. */
    protected abstract void finishRestart();

    /** All overlays are ready ({@code ready}) or not; the result is unused by the view. */
    protected abstract boolean onReadyChanged(boolean ready);
}
