/*
 * Chooses one Candidate, gathered from LabelPlacer layers, for a tap and places it. Candidates are
 * collected again after invalidate, on the first pick, or when the tap lands outside the picker
 * radius of the point where they were last collected; taps nearer than that only recompute costs.
 * When there are several candidates, the cheapest unselected one wins, so repeated taps cycle
 * through them. The selected flags and the selected index carry that cycle from one call to the
 * next.
 */
package app.render;

import camera.CameraState;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that determines which Placeable object is selected. There is no notion of
 * display priority here. Just select whatever is closest.
 */
public final class ClickPicker {

  private static final int PICKER_RANGE_DP = 30;

  private final List candidates = new ArrayList();
  private int selected = -1;
  private float[] point;
  private boolean dirty = true;

  public void invalidate() {
    this.dirty = true;
  }

  public boolean pick(float x, float y, CameraState cameraState, List layers) {
    int pickerRadiusPx = (int) (PICKER_RANGE_DP * cameraState.getScale());
    int radiusSq = pickerRadiusPx * pickerRadiusPx;

    // Example: scale 2 gives a 60px radius and radiusSq 3600; a tap 50px from the stored point
    // (2500) reuses the list, while one 70px away (4900) rebuilds it.
    if (dirty || point == null
        || (int) ((point[0] - x) * (point[0] - x) + (point[1] - y)
            * (point[1] - y)) > radiusSq) {
      dirty = false;
      candidates.clear();

      if (point == null) {
        point = new float[2];
      }

      point[0] = x;
      point[1] = y;

      int pickRadius = (int) (PICKER_RANGE_DP * cameraState.getScale());
      int maxRadius = pickRadius * pickRadius;

      for (Object layer : layers) {
        LabelPlacer placer = (LabelPlacer) layer;
        placer.collectCandidates(candidates, x, y, cameraState, maxRadius);
      }
    } else {
      for (Object candidate : candidates) {
        Candidate candidate2 = (Candidate) candidate;
        candidate2.updateCost(x, y, cameraState);
      }
    }

    int candidate = -1;

    while (true) {
      if (candidates.size() == 0) {
        candidate = -1;
        break;
      }

      if (candidates.size() == 1) {
        candidate = 0;
        break;
      }

      int minCost = Integer.MAX_VALUE;

      for (int i = 0; i < candidates.size(); ++i) {
        Candidate current = (Candidate) candidates.get(i);
        if (current.isSelected()) {
          continue;
        }

        if (current.getCost() < minCost) {
          minCost = current.getCost();
          candidate = i;
        }
      }

      // Every candidate is already selected: clear all flags, mark only the current pick again so
      // it is skipped, and search again.
      if (candidate == -1) {
        for (Object candidate2 : candidates) {
          Candidate cand = (Candidate) candidate2;
          cand.setSelected(false);
        }

        if (selected != -1) {
          Candidate cand = (Candidate) candidates.get(selected);
          cand.setSelected(true);
        }
        continue;
      }

      break;
    }

    selected = candidate;

    if (selected != -1) {
      Candidate cand = (Candidate) candidates.get(selected);
      cand.setSelected(true);
      return cand.place();
    }

    return false;
  }

}
