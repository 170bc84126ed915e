package app.mapview;

import camera.CameraPosition;

/**
 * Passes a camera position, shifted by the viewport padding, back to its owner.
 */
final class TileLoadTask implements Runnable {
    private DismissProfileTask owner;
    private CameraPosition cameraPosition;

    TileLoadTask(DismissProfileTask owner, CameraPosition cameraPosition) {
        this.owner = owner;
        this.cameraPosition = cameraPosition;
    }

    @Override
    public final void run() {
        // The factor -1 undoes the padding shift before the position is dispatched.
        owner.dispatchCameraChange(
                MapConverters.toCameraPosition(owner.viewport.offsetCamera(cameraPosition, -1.0F)));
    }
}
