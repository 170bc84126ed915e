// Stand-in for the maps engine's list of listeners to shown-level changes: tells each of them.
package indoorstate;

import com.google.android.m4b.maps.streetview.fq;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteListeners implements RouteListener {
    private final CopyOnWriteArrayList<RouteListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RouteListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RouteListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onRouteChanged(fq building) {
        for (RouteListener listener : listeners) {
            listener.onRouteChanged(building);
        }
    }
}
