// Stand-in for the maps engine's listener told when a user gesture (scroll, zoom) moves the camera.
package app.render;

public interface GestureListener {
    void onGesture();
}
