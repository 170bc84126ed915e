// Stand-in for the Maps SDK's UiSettings (Google Play services): the stand-in map draws no
// controls and takes only taps, so these settings are only kept.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean myLocationButton = true, zoomControls = true, compass = true, rotateGestures = true,
            tiltGestures = true;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
}
