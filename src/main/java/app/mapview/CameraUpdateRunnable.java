package app.mapview;

import com.google.android.maps.model.CameraPosition;

/**
 * Runnable that hands its owner the camera position computed for the given update.
 */
final class CameraUpdateRunnable implements Runnable {
  private DismissProfileTask owner;
  private camera.CameraPosition update;

  CameraUpdateRunnable(DismissProfileTask owner, camera.CameraPosition update) {
    this.owner = owner;
    this.update = update;
  }

  @Override
  public final void run() {
    // Builds the position from the viewport's camera, offset by -1.0 for this update, and hands it
    // to the owner's listener.
    CameraPosition position =
        MapConverters.toCameraPosition(owner.viewport.offsetCamera(update, -1.0f));
    owner.dispatchCameraChange(position);
  }
}
