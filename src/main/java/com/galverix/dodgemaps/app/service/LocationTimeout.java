/*
 * Runs when a location search times out: it stops both provider listeners and reports the most
 * accurate last known location, which may be null.
 */
package com.galverix.dodgemaps.app.service;

import android.location.Location;

final class LocationTimeout implements Runnable {
	final LocationFinder finder;

	LocationTimeout(LocationFinder finder) {
		this.finder = finder;
	}

	public final void run() {
		finder.locationManager.removeUpdates(finder.gpsListener);
		finder.locationManager.removeUpdates(finder.networkListener);
		if (finder.listener != null) {
			Location location = finder.getLastKnownLocation();
			finder.listener.onLocationFound(location);
		}
	}
}
