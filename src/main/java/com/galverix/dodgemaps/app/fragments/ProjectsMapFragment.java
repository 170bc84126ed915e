/*
 * Shows projects as markers on a map, along with the user's location. onCreateView sets the state
 * to LOCATING and asks for the map asynchronously. onMapReady then sets up the map, hooks up the
 * listeners and calls reloadLocation, which clears the map and marker data and requests a
 * location. Projects arrive through setCursor, which turns cursor rows into a ProjectMarker array
 * and passes it to markerLoader. addMarkers caches each marker's options and rebuilds them only
 * for new or changed selections. setState records progress and notifies the listener on the UI
 * thread. Several helper classes receive this fragment and work on its package-visible fields,
 * such as map, markers, state, handler and myLocation.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.service.LocationCallback;
import com.galverix.dodgemaps.app.service.LocationFinder;
import app.util.AppUtils;
import app.util.HttpHelper;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.ParseException;

public class ProjectsMapFragment extends Fragment implements com.google.android.gms.maps.OnMapReadyCallback {
	
	static final String tag = ProjectsMapFragment.class.getSimpleName();
	private final int markerLimit = 100;
	private RelativeLayout mapContainer;
	private ImageView myLocationButton, refreshButton;
	private Cursor cursor = null;
	/**
	 * -1 means nothing is selected. addMarkers stores the last selection here, so its next call
	 * can rebuild that marker with an unselected icon.
	 */
	private int selectedIndex = -1;
	LatLng myLocation;
	private com.google.android.gms.maps.model.BitmapDescriptor markerIcon;
	com.google.android.gms.maps.model.BitmapDescriptor myLocationIcon;
	/**
	 * onPause removes any pending refreshRunnable from this handler.
	 */
	final Handler handler = new Handler();
	final Runnable refreshRunnable = new ProjectsMapUpdateRunnable(this);
	com.google.android.gms.maps.GoogleMap map;
	/**
	 * Null until projects are loaded, and reset to null by resetLocation and clearMarkers.
	 */
	ProjectMarker[] markers;
	int state;
	ProjectsMapCallback listener;
	private final ProjectsLoadedCallback markerLoader = new ProjectsLoadedListener(this);
	private LocationFinder locationClient = null;
	public LocationCallback locationListener = new ProjectsMapLocationCallback(this);
	
	public static ProjectsMapFragment newInstance() {
		return new ProjectsMapFragment();
	}
	
	private void setLocation(LatLng location) {
		Log.d(tag, "setLocation: " + location.toString());
		myLocation = location;
		// Before the map is ready, the location is only stored.
		if (map != null) {
			map.addMarker(new MarkerOptions().position(myLocation).icon(myLocationIcon));
		}
	}
	
	/**
	 * Does nothing until the map is ready. Needs locationClient, which onResume() creates.
	 */
	void resetLocation(LocationCallback callback) {
		
		if (map != null) {
			// Clears the map, the shared data and the markers, then sets LOCATING before asking
			// for a location.
			map.clear();
			AppUtils.clearAllData();
			markers = null;
			setState(ProjectsMapState.LOCATING);
			locationClient.requestLocation(callback);
		}
	}
	
	void addMarkers(ProjectMarker[] markers, int selectedIndex) {
		
		// A null array draws nothing and leaves this.selectedIndex unchanged.
		if (markers != null) {
			int i = 0;
			
			for (ProjectMarker markerItem : markers) {
				
				try {
					if (markerItem != null) {
						// Rebuilds options when none exist yet, for the new selection, or for the
						// previous selection. Example: previous 3, new 5: marker 3 gets an
						// unselected icon, marker 5 a selected one, and the rest reuse cached
						// options.
						if (markerItem.markerOptions == null || (selectedIndex != -1 && selectedIndex == i) || (this.selectedIndex != -1 && this.selectedIndex == i)) {
							
							if (markerItem.markerOptions != null) {
								markerItem.markerOptions = null;
							}
							
							Log.d(tag, "addProject: " + markerItem.position.toString());
							// projectId holds a time in milliseconds, stored from cursor column 2.
							// Dividing by 86400000 ms per day truncates toward zero, so a time 2.5
							// days ahead gives 2 and one half a day past gives 0.
							long daysUntilBidDay = (markerItem.projectId - HttpHelper.getTodayMillis()) / 86400000L;
							long daysBeforeBidDay = AppUtils.getDaysBeforeBidDay(DodgeApp.getAppContext());
							markerItem.markerOptions = new MarkerOptions();
							
							if (selectedIndex != -1 && selectedIndex == i) { // selected
								
								// Gray when more days remain than the threshold from
								// getDaysBeforeBidDay. Example: with a threshold of 7, 10 days
								// gives a gray "10" and 3 days a red "3".
								if (daysUntilBidDay > daysBeforeBidDay) { // gray
									markerIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppUtils.drawNumberOnBitmap(daysUntilBidDay, R.drawable.ic_map_marker_gray_selected));
								} else { // red
									// Uses the raw difference, so a time already past shows the
									// no-date icon even when the truncated day count is 0.
									if (markerItem.projectId - HttpHelper.getTodayMillis() < 0) {
										markerIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppUtils.overlayNoDateIcon(R.drawable.ic_map_marker_red_selected));
									} else {
										markerIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppUtils.drawNumberOnBitmap(daysUntilBidDay, R.drawable.ic_map_marker_red_selected));
									}
								}
								// markerIcon is scratch space shared between markers; it keeps the
								// last icon built.
								markerItem.markerOptions.icon(markerIcon);
							} else { // not selected
								
								if (daysUntilBidDay > daysBeforeBidDay) { // gray
									markerIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppUtils.drawNumberOnBitmap(daysUntilBidDay, R.drawable.ic_map_marker_gray));
								} else { // red
									if (markerItem.projectId - HttpHelper.getTodayMillis() < 0) {
										markerIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppUtils.overlayNoDateIcon(R.drawable.ic_map_marker_red));
									} else {
										markerIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppUtils.drawNumberOnBitmap(daysUntilBidDay, R.drawable.ic_map_marker_red));
									}
								}
								markerItem.markerOptions.icon(markerIcon);
							}
							markerItem.markerOptions.position(markerItem.position);
						}
						
						// With no selection every marker is drawn. With one, the selected marker
						// is drawn and others at exactly its position are skipped, so it stays on
						// top. Example: markers 2 and 4 share a point and 2 is selected, so 4 is
						// not drawn. selectedIndex must be below markers.length.
						if (map != null && ((selectedIndex != -1 && (i == selectedIndex || !markerItem.position.equals(markers[selectedIndex].position))) || selectedIndex == -1)) {
							map.addMarker(markerItem.markerOptions);
						}
					}
					
				} catch (ParseException e) {
					// A marker whose build throws ParseException is logged and not drawn; the loop
					// goes on.
					Log.e(tag, "ParseException", e);
				} finally {
					// Incremented in finally so i matches the array index even for null or failed
					// entries.
					i ++;
				}
			}
			this.selectedIndex = selectedIndex;
		}
	}
	
	void setState(int newState) {
		
		state = newState;
		if (getActivity() != null && listener != null) {
			// runOnUiThread runs at once on the UI thread and posts otherwise; with no activity or
			// listener, only the field changes.
			getActivity().runOnUiThread(new ProjectsMapStateRunnable(this));
		}
	}
	
	public final LatLng getLocation() {
		return myLocation;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_projects_map, container, false);
		mapContainer = (RelativeLayout)view.findViewById(R.id.mapContainer);
		myLocationButton = (ImageView)view.findViewById(R.id.myLocation);
		refreshButton = (ImageView)view.findViewById(R.id.refresh);
		// Starting in LOCATING makes onResume() request a location.
		setState(ProjectsMapState.LOCATING);
		
		((SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
		return view;
	}
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			try {
				com.google.android.m4b.maps.MapsInitializer.initialize(activity);
			} catch (Exception e) {
				// A failed initialization is logged and not rethrown.
				Log.e(tag, "MapsInitializer.initialize Exception:", e);
			}
		}
	}
	
	public final void setCursor(Cursor newCursor, boolean immediateLoad) {
		cursor = newCursor;
		
		// When immediateLoad is true, only the cursor is stored and no markers are built here.
		if (!immediateLoad && cursor != null) {
			// Sized to the row count and filled by cursor position, so marker indexes match row
			// order. An empty cursor skips the loop and yields an empty array.
			ProjectMarker[] projectMarkers = new ProjectMarker[cursor.getCount()];
			
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Columns 4 and 5 are read as latitude and longitude, and column 2 as the time
				// stored in projectId.
				double lat = cursor.getDouble(4);
				double lon = cursor.getDouble(5);
				long time = cursor.getLong(2);
				int index = cursor.getPosition();
				
				projectMarkers[index] = new ProjectMarker(this);
				projectMarkers[index].position = new LatLng(lat, lon);
				projectMarkers[index].projectId = time;
				cursor.moveToNext();
			}
			markerLoader.onProjectsLoaded(projectMarkers);
		}
	}
	
	public final void setListener(ProjectsMapCallback newListener) {
		this.listener = newListener;
	}
	
	@Override
	public final void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
		
		// The user-location icon is set only here, so setLocation and redraws have no custom icon
		// before the map is ready.
		myLocationIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker();
		this.map = googleMap;
		this.map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
		this.map.setMyLocationEnabled(false);
		// Starts the camera at a fixed point until a location arrives.
		this.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(40.0, -110.0)));
		this.map.getUiSettings().setZoomControlsEnabled(false);
		this.map.getUiSettings().setTiltGesturesEnabled(false);
		this.map.getUiSettings().setMyLocationButtonEnabled(false);
		this.map.getUiSettings().setRotateGesturesEnabled(false);
		this.map.getUiSettings().setCompassEnabled(false);
		this.map.clear();
		this.map.setOnMarkerClickListener(new ProjectsMapMarkerClickListener(this));
		this.map.setOnMapLoadedCallback(new ProjectsMapReadyListener(this));
		// The map container is shown only once a map exists.
		mapContainer.setVisibility(View.VISIBLE);
		// resetLocation does nothing while map is null, so the first location request from here
		// must come after map is assigned.
		reloadLocation();
		// Buttons are wired only after the map is ready; earlier clicks do nothing.
		myLocationButton.setOnClickListener(new ProjectsMapLocateClickListener(this));
		refreshButton.setOnClickListener(new ProjectsMapRetryClickListener(this));
	}
	
	public final void focusMarker(int index) {
		// An index of -1, out of range, or with no markers or map does nothing.
		if (index != -1 && markers != null && index < markers.length && map != null) {
			map.clear();
			if (myLocation != null && myLocationIcon != null) {
				map.addMarker(new MarkerOptions().position(myLocation).icon(myLocationIcon));
			}
			addMarkers(markers, index);
			// Centres on the focused marker, whose options addMarkers has just built.
			map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(markers[index].markerOptions.getPosition(), map.getCameraPosition().b));
		}
	}
	
	public final ProjectMarker getMarker(int index) {
		// Returns null for any index out of range or when no markers are loaded.
		return (index < 0 || markers == null || index >= markers.length) ? null : markers[index];
	}
	
	public final void clearMarkers() {
		// While the map is null, markers and shared data are kept.
		if (map != null) {
			map.clear();
			AppUtils.clearAllData();
			markers = null;
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// Created lazily on the first onResume(). onPause() uses it unchecked, so it relies on onResume() having run.
		if (locationClient == null) {
			locationClient = new LocationFinder(getActivity());
		}
		
		// With location off, the dialog is shown and no request is made even in LOCATING; a later
		// resume tries again.
		if (!locationClient.isLocationEnabled()) {
			locationClient.showLocationDisabledDialog();
		} else if (state == ProjectsMapState.LOCATING) {
			locationClient.requestLocation(locationListener);
		}
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// Cancels pending refresh runs. A load cut short (markers waiting for the cancelled fit) is
		// marked DONE so the listener is not left waiting.
		locationClient.stopUpdates();
		handler.removeCallbacks(refreshRunnable);
		if (state == ProjectsMapState.WAITING) {
			setState(ProjectsMapState.DONE);
		}
	}
	
	public final void reloadLocation() {
		resetLocation(locationListener);
	}
	
	public final void refreshMarkers() {
		
		if (map != null) {
			map.clear();
			if (myLocation != null && myLocationIcon != null) {
				map.addMarker(new MarkerOptions().position(myLocation).icon(myLocationIcon));
			}
		}
		// Passing -1 clears the selection: the previously selected marker is rebuilt unselected
		// and the others reuse cached options.
		addMarkers(markers, -1);
	}
	
	public final LatLngBounds getBounds() {
		
		com.google.android.maps.model.LatLngBoundsBuilder boundsBuilder = new com.google.android.maps.model.LatLngBoundsBuilder();
		// markers must be non-null here; null entries are skipped.
		for (ProjectMarker markerItem : markers) {
			if (markerItem != null) {
				boundsBuilder.include(markerItem.position);
			}
		}
		return boundsBuilder.build();
	}
	
	public final boolean isDone() {
		return (state == ProjectsMapState.DONE);
	}
}
