/*
 * Receives the dragged marker from MarkerLayer in order: once on press, once per move, once on
 * release.
 */
package app.render;

import render.MapMarker;

public abstract interface MarkerListener
{
  public abstract void onMarkerPressed(MapMarker marker);
  
  public abstract void onMarkerMoved(MapMarker marker);
  
  public abstract void onMarkerReleased(MapMarker marker);
}
