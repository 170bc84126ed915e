/*
 * Receives the Placeable that a LabelPlacer's onPlaced reports as chosen.
 */
package app.render;

public interface PlaceableCallback {

  void onPlaced(Placeable placeable);
}
