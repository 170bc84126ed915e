// Stand-in for the maps engine's listener told when a building's shown level changed.
package indoorstate;

import com.google.android.m4b.maps.streetview.fq;

public interface RouteListener {
    void onRouteChanged(fq building);
}
