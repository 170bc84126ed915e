// Stand-in for the maps engine's registry of indoor tile data: the building level each tile selects (EMPTY for a
// tile with no indoor selection); listeners hear of each tile seen the first time.
package indoorstate;

import indoor.levels.Camera;
import indoor.levels.IndoorSelection;
import model.LayerKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BuildingRegistry {
    public static final BuildingInfo EMPTY = new BuildingInfo(null);
    private final Map<Camera, BuildingInfo> infos = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<SearchMode> listeners = new CopyOnWriteArrayList<>();

    public BuildingInfo lookup(Camera tile) {
        BuildingInfo info = infos.get(tile);
        if (info == null) {
            IndoorSelection selection = (IndoorSelection) tile.getSelection(LayerKey.INDOOR);
            info = selection == null ? EMPTY : new BuildingInfo(selection.getKey());
            infos.put(tile, info);
            for (SearchMode listener : listeners) {
                listener.onDataChanged();
            }
        }
        return info;
    }

    public void addListener(SearchMode listener) {
        listeners.add(listener);
    }

    public void removeListener(SearchMode listener) {
        listeners.remove(listener);
    }
}
