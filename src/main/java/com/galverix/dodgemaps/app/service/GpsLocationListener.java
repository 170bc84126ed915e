/*
 * Receives GPS fixes for a LocationFinder search and ends the search on the first fix: it cancels
 * the pending timeout, unregisters both provider listeners and passes the location to the finder's
 * callback.
 */
package com.galverix.dodgemaps.app.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class GpsLocationListener implements LocationListener {
	final LocationFinder finder;

	GpsLocationListener(LocationFinder finder) {
		this.finder = finder;
	}

	public final void onLocationChanged(Location location) {
		finder.handler.removeCallbacks(finder.timeoutTask);
		finder.locationManager.removeUpdates(this);
		finder.locationManager.removeUpdates(finder.networkListener);
		if (finder.listener != null) {
			finder.listener.onLocationFound(location);
		}
	}

	public final void onProviderDisabled(String provider) {
	}

	public final void onProviderEnabled(String provider) {
	}

	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
