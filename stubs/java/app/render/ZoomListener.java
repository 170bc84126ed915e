// Stand-in for the maps engine's renderer listener told when the drawn whole zoom level changes.
package app.render;

public interface ZoomListener {
    void onZoomChanged(int zoom);
}
