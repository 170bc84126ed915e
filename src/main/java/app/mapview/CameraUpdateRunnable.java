package app.mapview;

import com.google.android.maps.model.CameraPosition;

import mapcamera.EnterInfoType;

/**
 * Runnable that hands its owner the camera position computed for the given update.
 */
final class CameraUpdateRunnable implements Runnable {
  private DismissProfileTask owner;
  private EnterInfoType update;

  CameraUpdateRunnable(DismissProfileTask owner, EnterInfoType update) {
    this.owner = owner;
    this.update = update;
  }

  @Override
  public final void run() {
    // Builds the position from the map view's camera, offset by -1.0 for this update, and hands it
    // to the owner through its accessor.
    CameraPosition position =
        MapConverters.toCameraPosition(owner.mapView.offsetCamera(update, -1.0f));
    DismissProfileTask.access$200(owner, position);
  }
}
