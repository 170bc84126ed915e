// Stand-in for the maps engine's indoor provider: picks the indoor buildings the state store knows in view, the
// tiles of their shown levels, and the building under the view's center.
package sources;

import app.buildings.TextureCache;
import camera.CameraState;
import indoor.levels.Camera;
import indoor.levels.FixedRect;
import indoor.levels.IndoorBuilding;
import indoor.levels.IndoorSelection;
import model.Animator;
import model.Animator2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class IndoorProvider implements IndoorBase {
    private final TextureCache cache;
    private final int zoom;

    public IndoorProvider(TextureCache cache, int zoom) {
        this.cache = cache;
        this.zoom = zoom;
    }

    private List<IndoorBuilding> inView(CameraState camera) {
        FixedRect view = camera.getViewRegion().getRect();
        List<IndoorBuilding> found = new ArrayList<>();
        for (IndoorBuilding building : cache.getBuildings()) {
            if (view.contains(building.getOrigin())) {
                found.add(building);
            }
        }
        return found;
    }

    /** The tile holding each building in view, selecting the building's shown level. */
    @Override
    public List getCameras(CameraState camera) {
        List tiles = new ArrayList();
        for (IndoorBuilding building : inView(camera)) {
            Animator2 level = cache.getTile(building.a());
            if (level != null) {
                tiles.add(Camera.containing(building.getOrigin()).ancestor(zoom).with(IndoorSelection.of(level)));
            }
        }
        return tiles;
    }

    /** The shown levels of the buildings in view. */
    public Set getLabels(CameraState camera) {
        Set levels = new HashSet();
        for (IndoorBuilding building : inView(camera)) {
            Animator2 level = cache.getTile(building.a());
            if (level != null) {
                levels.add(level);
            }
        }
        return levels;
    }

    public Set getVisibleBuildings(CameraState camera) {
        Set ids = new HashSet();
        for (IndoorBuilding building : inView(camera)) {
            ids.add(building.a());
        }
        return ids;
    }

    /** The building in view nearest the view's center, or null. */
    public Animator pick(CameraState camera) {
        Animator nearest = null;
        double best = Double.MAX_VALUE;
        for (IndoorBuilding building : inView(camera)) {
            double d = building.getOrigin().minus(camera.getCenter()).length();
            if (d < best) {
                best = d;
                nearest = building.a();
            }
        }
        return nearest;
    }

    /** The provider keeps nothing between frames and reads the shown levels from the store: nothing to drop. */
    public void clearCache() {
    }

    public void reset() {
    }

    public void setRoute(Object buildingId, Animator2 level) {
    }
}
