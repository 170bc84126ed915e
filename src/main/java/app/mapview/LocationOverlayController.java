/*
 * Shows the device location on a TileMapView. a() lazily creates and configures one LocationLayer
 * and adds it to the host, a(Location) pushes each fix into it and refreshes the view, and b()
 * removes it again.
 */
package app.mapview;

import android.content.res.Resources;
import android.location.Location;

import app.render.LocationLayer;

import com.google.android.m4b.maps.streetview.bi_2;
import com.google.android.m4b.maps.r_2;
import com.google.android.m4b.maps.t_2;
import com.google.common.base.Preconditions;

import indoor.levels.FixedVec;
import indoor.levels.LocationFix;

public final class LocationOverlayController implements bi_2 {
    private final TileMapView host;
    private LocationLayer overlay;
    private final Resources resources;

    public LocationOverlayController(TileMapView host) {
        this.host = (TileMapView) Preconditions.checkNotNull(host);
        this.resources = host.getResources();
    }

    @Override
    public final void a() {
        // The layer is created and configured once; later a() calls add the same instance again.
        if (this.overlay == null) {
            this.overlay = this.host.createLocationLayer();
            this.overlay.configure(this.resources.getDimension(r_2.l), this.resources.getInteger(t_2.b), this.resources.getInteger(t_2.a));
        }
        this.host.addOverlay(this.overlay);
    }

    @Override
    public final void a(Location loc) {
        // a() must have run first, since overlay is used without a null check. Accuracy is
        // truncated to int, so 12.7 becomes 12.
        FixedVec pos = FixedVec.fromLatLng(loc.getLatitude(), loc.getLongitude());
        LocationFix fix = new LocationFix(pos, loc.getBearing(), (int) loc.getAccuracy());
        fix.setPosition(pos);
        fix.setHasBearing(loc.hasBearing());
        this.overlay.setLocation(fix);
        this.host.refresh(true, true);
    }

    @Override
    public final void b() {
        this.host.removeOverlay(this.overlay);
    }
}
