// Stand-in for the maps engine's listener told of each camera move.
package app.render;

import camera.CameraPosition;

public interface CameraListener {
    void onCameraChanged(CameraPosition position);
}
