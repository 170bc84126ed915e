/*
 * An object offered as a pick candidate; computeCost gives the cost Candidate ranks it by, and
 * Integer.MAX_VALUE gets no slop.
 */
package app.render;

import camera.CameraState;

public interface Placeable {

  void onSelect();

  void onDeselect();

  indoor.levels.FixedVec getBounds();

  model.Animator2 getPosition();

  indoor.levels.FixedVec getAnchor();

  boolean isPlaced();

  public abstract int computeCost(float f, float f1, CameraState cameraState);

  public abstract boolean isVisible(CameraState cameraState);
}
