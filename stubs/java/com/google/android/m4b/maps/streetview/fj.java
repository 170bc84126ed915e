// Stand-in for the maps engine's accessibility helper of the GL map view: the titles of the markers in view are its
// virtual views, in order (they cover the view; touch finds none of them); b() makes services read them again.
package com.google.android.m4b.maps.streetview;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.widget.ExploreByTouchHelper;
import android.view.MotionEvent;

import app.mapview.MapViewImpl;
import app.mapview.MarkerManager;

import java.util.List;

public final class fj extends ExploreByTouchHelper {
  private final MapViewImpl view;
  private final MarkerManager markers;

  public fj(MapViewImpl view, MarkerManager markers) {
    super(view);
    this.view = view;
    this.markers = markers;
  }

  public boolean a(MotionEvent event) {
    return dispatchHoverEvent(event);
  }

  public void b() {
    invalidateRoot();
  }

  @Override
  protected int getVirtualViewAt(float x, float y) {
    return INVALID_ID;
  }

  @Override
  protected void getVisibleVirtualViews(List<Integer> ids) {
    for (int i = 0; i < markers.getMarkers().size(); i++) {
      ids.add(i);
    }
  }

  @Override
  protected void onPopulateNodeForVirtualView(int id, AccessibilityNodeInfoCompat node) {
    List titles = markers.getMarkers();
    node.setContentDescription(id < titles.size() ? String.valueOf(titles.get(id)) : "");
    node.setBoundsInParent(new Rect(0, 0, Math.max(1, view.getWidth()), Math.max(1, view.getHeight())));
  }

  @Override
  protected boolean onPerformActionForVirtualView(int id, int action, Bundle arguments) {
    return false;
  }
}
