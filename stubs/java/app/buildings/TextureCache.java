// Stand-in for the maps engine's indoor-building state store: the shown level (IdLookup) of each building, and the
// indoor building footprints (whose buildings lose their extruded faces); the indoor buildings known, the level
// each shows (and showed before), the focused one and those in view, with listeners to focus and level changes.
package app.buildings;

import android.os.RemoteException;

import com.google.android.m4b.maps.streetview.d_2;
import com.google.android.m4b.maps.streetview.f_2;
import com.google.android.m4b.maps.streetview.fq;

import indoor.levels.IndoorBuilding;
import indoorstate.RouteListeners;
import indoorstate.StateListener;
import model.Animator;
import model.Animator2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TextureCache {
    private static final TextureCache instance = new TextureCache();
    private final Map<Object, IdLookup> lookups = new HashMap<>();
    private BuildingSource source;
    private final Map<Animator, IndoorBuilding> buildings = new LinkedHashMap<>();
    private final Map<Animator, Animator2> shown = new HashMap<>();
    private final Map<Animator, Animator2> shownBefore = new HashMap<>();
    private Set visible = Collections.emptySet();
    private Animator active;
    private Animator2 edgeEnd;
    private Animator2 edgeStart;
    private final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final RouteListeners routeListeners = new RouteListeners();
    private final CopyOnWriteArrayList<f_2> delegates = new CopyOnWriteArrayList<>();

    public static TextureCache getInstance() {
        return instance;
    }

    /** The shown level of building {@code key}; made when {@code create} is set, else null when there is none. */
    public synchronized IdLookup get(Object key, boolean create, boolean animate) {
        IdLookup lookup = lookups.get(key);
        if (lookup == null && create) {
            lookup = new IdLookup(key);
            lookups.put(key, lookup);
        }
        return lookup;
    }

    /** The footprint source, made on first use. */
    public synchronized BuildingSource getSource() {
        if (source == null) {
            source = new BuildingRepository();
        }
        return source;
    }

    /** Whether the building is underground. */
    public static boolean contains(fq building) {
        return building.e();
    }

    /** Index of the building's default level. */
    public static int sizeOf(fq building) {
        return building.d();
    }

    /** Keeps {@code building} among the known ones. */
    public synchronized void storeTile(fq building) {
        buildings.put(building.a(), (IndoorBuilding) building);
    }

    public synchronized Collection<IndoorBuilding> getBuildings() {
        return new ArrayList<>(buildings.values());
    }

    /** The level building {@code id} shows, or null. */
    public synchronized Animator2 getTile(Animator id) {
        return shown.get(id);
    }

    /** Shows {@code level} in its building; listeners hear of a change. */
    public void putTile(Animator2 level) {
        IndoorBuilding building;
        synchronized (this) {
            Animator2 before = shown.put(level.getBuildingId(), level);
            if (level.equals(before)) {
                return;
            }
            shownBefore.put(level.getBuildingId(), before);
            building = buildings.get(level.getBuildingId());
        }
        if (building != null) {
            routeListeners.onRouteChanged(building);
            for (f_2 delegate : delegates) {
                try {
                    delegate.a(building);
                } catch (RemoteException e) {
                    throw new com.google.android.m4b.maps.model.o_2(e);
                }
            }
        }
    }

    /** The level building {@code id} showed before its current one. */
    public synchronized Animator2 findStart(Object id) {
        return shownBefore.get(id);
    }

    public synchronized Animator2 findEnd(Object id) {
        return shown.get(id);
    }

    public synchronized boolean isSameEdge(Animator2 end, Animator2 start) {
        return end.equals(edgeEnd) && start.equals(edgeStart);
    }

    public synchronized void setEdge(Animator2 end, Animator2 start) {
        edgeEnd = end;
        edgeStart = start;
    }

    /** The level {@code building} shows: its chosen one, else its default. */
    public d_2 findPanoramaForRoute(fq building) {
        Animator2 level = getTile(building.a());
        if (level != null) {
            return building.c(level);
        }
        int index = building.d();
        return index >= 0 && index < building.b().size() ? (d_2) building.b().get(index) : null;
    }

    public d_2 findPanorama(IndoorBuilding building) {
        return findPanoramaForRoute(building);
    }

    /** The focused building, or null. */
    public synchronized IndoorBuilding getActiveBuilding() {
        return active == null ? null : buildings.get(active);
    }

    public fq getLastTile() {
        return getActiveBuilding();
    }

    /** A building is focused. */
    public synchronized boolean isFull() {
        return active != null;
    }

    /** Focuses building {@code id} (or none); listeners hear of a change. */
    public void setActiveBuilding(Animator id) {
        synchronized (this) {
            if (id == null ? active == null : id.equals(active)) {
                return;
            }
            active = id;
        }
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(this);
        }
        for (f_2 delegate : delegates) {
            try {
                delegate.a();
            } catch (RemoteException e) {
                throw new com.google.android.m4b.maps.model.o_2(e);
            }
        }
    }

    /** The ids of the buildings in view; null for none. */
    public synchronized void setVisible(Set ids) {
        visible = ids == null ? Collections.emptySet() : new HashSet(ids);
    }

    /** The known buildings in view. */
    public synchronized List getRoutes() {
        List list = new ArrayList();
        for (IndoorBuilding building : buildings.values()) {
            if (visible.contains(building.a())) {
                list.add(building);
            }
        }
        return list;
    }

    /** The levels the buildings in view show. */
    public Set getPanoramas() {
        Set levels = new HashSet();
        for (Object building : getRoutes()) {
            d_2 level = findPanoramaForRoute((fq) building);
            if (level != null) {
                levels.add(level);
            }
        }
        return levels;
    }

    public synchronized Set getActiveLookups() {
        return new HashSet(lookups.values());
    }

    /** Drops the shown-level states and the last edge. */
    public synchronized void reset() {
        lookups.clear();
        edgeEnd = null;
        edgeStart = null;
    }

    public void addListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void removeListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public RouteListeners getListeners() {
        return routeListeners;
    }

    public void registerListener(f_2 delegate) {
        delegates.add(delegate);
    }
}
