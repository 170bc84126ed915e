// Stand-in for the maps engine's tile listener: status 1 means no further answers, 3 not yet.
package listeners;

import indoor.levels.Camera;
import indoor.levels.Descriptor;

public interface TileListener {
    void onTileLoaded(Camera tile, int status, Descriptor descriptor);
}
