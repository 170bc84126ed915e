/*
 * Wraps a Placeable with the LabelPlacer that offered it, a mutable cost and a selected flag that
 * ClickPicker uses to rank picks and cycle through them; place hands the placeable back to its
 * placer.
 */
package app.render;

import camera.CameraState;

/**
 * A selection candidate.
 */
public final class Candidate {

  private final Placeable placeable;
  private final LabelPlacer placer;
  private boolean selected;
  private int cost;

  public Candidate(Placeable placeable, LabelPlacer assignment, int selectionCost) {
    this.placeable = placeable;
    this.placer = assignment;
    this.cost = selectionCost;
  }

  public int getCost() {
    return this.cost;
  }

  public void updateCost(float x, float y, CameraState cameraState) {
    cost = placeable.computeCost(x, y, cameraState);
    // A cost of Integer.MAX_VALUE is left unchanged, because adding slop to it would overflow; for
    // example, scale 2 gives 10px of slop and adds 100.
    if (cost < Integer.MAX_VALUE) {
      // adds a squared slop distance to the cost
      float SLOP_DP = 5.0f;
      float sloPx = cameraState.getScale() * SLOP_DP;
      cost += (int) (sloPx * sloPx) * 1;
    }
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean place() {
    return placer.onPlaced(placeable);
  }
}
