// Stand-in for the maps engine's tile provider a layer attaches to: it picks the tiles the layer shows.
package sources;

import camera.CameraState;

import java.util.List;

public interface IndoorBase {
    /** The tiles ({@link indoor.levels.Camera}) to show for {@code camera}. */
    List getCameras(CameraState camera);
}
