// Stand-in for the maps engine's marker source registered with the label layout.
package app.render;

import java.util.List;

public interface VarintReader {
    void onMarkerRemoved(Placeable item);

    List getMarkers();
}
