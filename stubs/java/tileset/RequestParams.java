// Stand-in for the maps engine's building server: it answers a building id with the building it
// holds, or with none.
package tileset;

import indoor.levels.IndoorBuilding;
import listeners.EntryListener;
import model.Animator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestParams {
    private static final RequestParams DEFAULT = new RequestParams();
    private final Map<Animator, IndoorBuilding> buildings = new ConcurrentHashMap<>();

    public static RequestParams getDefault() {
        return DEFAULT;
    }

    public void request(Animator buildingId, EntryListener listener) {
        listener.onEntryLoaded(buildingId, 0, buildings.get(buildingId));
    }

    /** Serves the building under its id from now on. */
    public void put(IndoorBuilding building) {
        buildings.put(building.a(), building);
    }
}
