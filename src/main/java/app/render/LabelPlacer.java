/*
 * Base class for render elements that offer Candidate objects to ClickPicker through
 * collectCandidates and report the chosen Placeable through onPlaced. onPlaced returns the result
 * of notifyDefault, forced to true when a callback is set, and that callback is then given the
 * placeable.
 */
package app.render;

import camera.CameraState;

import java.util.List;

public abstract class LabelPlacer extends RenderElement {

  private PlaceableCallback callback;
  protected final Layout context;

  public LabelPlacer(Layout context) {
    this.context = context;
  }

  public final void setCallback(PlaceableCallback callback) {
    this.callback = callback;
  }

  protected final boolean onPlaced(Placeable placeable) {
    boolean changed = notifyDefault();
    
    if (callback != null) {
      changed = true;
      callback.onPlaced(placeable);
    }
    
    return changed;
  }

  public abstract void collectCandidates(List candidates, float x, float y,
      CameraState cameraState, int maxDistance);

  @Override
  public final boolean isEnabled() {
    return true;
  }

}
