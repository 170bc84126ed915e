// Stand-in for the maps engine's frame host (the GL view): renders a frame on request and learns when frames stop.
package app.render;

public interface FrameHost {
    void requestRender();

    void onIdle();
}
