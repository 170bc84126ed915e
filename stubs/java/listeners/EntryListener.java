// Stand-in for the maps engine's building-request listener: status 1 means no further answers.
package listeners;

import indoor.levels.IndoorBuilding;
import model.Animator;

public interface EntryListener {
    void onEntryLoaded(Animator buildingId, int status, IndoorBuilding building);
}
