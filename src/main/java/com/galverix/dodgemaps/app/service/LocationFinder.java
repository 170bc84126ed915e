package com.galverix.dodgemaps.app.service;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;

import com.galverix.dodgemaps.app.R;

/**
 * Listens to the GPS and network providers at the same time, and the first fix from either one
 * wins. If neither reports within timeoutMillis, the best last known location is delivered
 * instead, and that may be null.
 */
public class LocationFinder {
	public static final String TAG = LocationFinder.class.getSimpleName();


	/**
	 * Indicates whether the location services dialog is shown already.
	 */
	static boolean dialogShown = false;

	/**
	 * 20 * 1000 = 20000 ms, passed to postDelayed.
	 */
	private final int timeoutMillis = 20 * 1000; // 20 seconds

	final Context context;
	Handler handler;
	LocationManager locationManager;
	LocationCallback listener;

	/**
	 * Location listeners for each location provider (Gps and Network)
	 */
	LocationListener gpsListener = new GpsLocationListener(this);
	LocationListener networkListener = new NetworkLocationListener(this);

	/**
	 * This task is executed after a delay in case no location has been found
	 * yet by any of the providers.
	 */
	Runnable timeoutTask = new LocationTimeout(this);

	public LocationFinder(Context context) {
		this.context = context;
		this.handler = new Handler();
		this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Computes the distance between two locations.
	 *
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return The calculated distance in kilometers.
	 */
	public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		// The Haversine formula.
		final int R = 6371;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lng2 - lng1);
		// a is the haversine of the central angle, c is that angle in radians, and R is in
		// kilometers. For example, one degree of latitude at equal longitude gives 6371 × π/180 ≈
		// 111.2 km.
		double a = (Math.sin(dLat / 2) * Math.sin(dLat / 2)) +
				Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
				Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return R * c;
	}

	/**
	 * Picks the most accurate last known location among the enabled providers.
	 *
	 * @return The last known location in the device or {@code null} if not available.
	 */
	public final Location getLastKnownLocation() {
		Location lastLocation = null;
		// Only enabled providers are checked. The result is null when none of them has a fix.
		for (String provider : locationManager.getProviders(true)) {
			Location currentLocation = locationManager.getLastKnownLocation(provider);
			if (currentLocation != null) {
				if (lastLocation != null) {
					// A lower accuracy value means a smaller error radius, so the tighter fix
					// wins. On a tie, the earlier provider is kept.
					if (currentLocation.getAccuracy() < lastLocation.getAccuracy()) {
						lastLocation = currentLocation;
					}
				} else {
					lastLocation = currentLocation;
				}
			}
		}
		return lastLocation;
	}

	/**
	 * Performs a search to find the current device location, using all the available
	 * location providers.
	 *
	 * @param listener
	 * @return {@code false} if the location services are disabled.
	 */
	public final boolean requestLocation(LocationCallback listener) {
		// The listener is replaced even when this method then returns false.
		this.listener = listener;
		// Check if the location services are enabled first.
		if (!isLocationEnabled()) {
			return false;
		}

		// Checking getAllProviders first avoids requesting a provider the device does not have.
		if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
				&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// With a minimum time and distance of 0, updates arrive as fast as the provider
			// allows. The listeners unregister themselves after the first fix.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
		}
		if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
				&& locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
		}

		// if the timeout is reached, the last known location will be provided to the caller.
		handler.removeCallbacks(timeoutTask);
		// The timeout is posted even if no provider was registered. In that case the caller still
		// gets the last known location.
		handler.postDelayed(timeoutTask, this.timeoutMillis);

		return true;
	}

	/**
	 * Stops any ongoing searches and delayed location-related processing.
	 */
	public final void stopUpdates() {
		handler.removeCallbacks(timeoutTask);
		locationManager.removeUpdates(gpsListener);
		locationManager.removeUpdates(networkListener);
	}

	/**
	 * @return {@code true} if the device's location services are enabled.
	 */
	public final boolean isLocationEnabled() {
		String locationProviders = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// An empty LOCATION_PROVIDERS_ALLOWED means no provider is allowed.
		return locationProviders != null && !locationProviders.isEmpty();
	}

	/**
	 * Shows a dialog for the user to turn on the device's location services.
	 */
	public final void showLocationDisabledDialog() {
		// dialogShown is static, so at most one dialog is open across all finders. It resets only
		// when the dialog is cancelled.
		if (!dialogShown) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_location_disabled_title));
			builder.setMessage(context.getString(R.string.dialog_location_disabled_message));
			builder.setPositiveButton(context.getString(R.string.dialog_location_disabled_settings_button),
					new SettingsClickListener(this));
			builder.setOnCancelListener(new DialogCancelListener(this));
			// The back key cannot close the dialog. Only the settings button closes it, and it
			// does so through cancel(), which resets dialogShown.
			builder.setCancelable(false);
			builder.show();
			dialogShown = true;
		}
	}
}
