// Stand-in for the maps engine's listener told when the focused indoor building changed.
package indoorstate;

public interface StateListener {
    void onStateChanged(app.buildings.TextureCache state);
}
