/*
 * Side menu fragment with five menu rows that share one click listener, plus a header showing the
 * stored user name and email, which are re-read on every resume. The host activity must implement
 * NavigationDrawerCallback. The host calls setUp with its DrawerLayout after the drawer view is in
 * the activity layout, and only then is drawerToggle created. onConfigurationChanged and
 * onOptionsItemSelected need that toggle, so setUp must have run with a non-null layout first. The
 * learned flag, read from default preferences in onCreate, decides whether setUp opens the drawer
 * straight away.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.EnterInfoType;
import app.util.AppUtils;

public class NavigationDrawerFragment extends Fragment {
	
	private String tag = NavigationDrawerFragment.class.getSimpleName();
	/**
	 * One instance is created with the fragment and set on all five menu rows in onCreateView.
	 */
	private View.OnClickListener menuClickListener = new NavigationItemClickListener(this);
	private TextView nameText, emailText;
	NavigationDrawerCallback callbacks;
	ActionBarDrawerToggle drawerToggle;
	DrawerLayout drawerLayout;
	View drawerView;
	/**
	 * Read in onCreate from "navigation_drawer_learned", defaulting to false, so with no stored
	 * value setUp opens the drawer.
	 */
	boolean learned;
	
	public final void setUp(DrawerLayout layout) {
		// Looked up through the activity, so the drawer view must already be in the activity's
		// layout when setUp is called.
		drawerView = getActivity().findViewById(R.id.navigationDrawer);
		drawerLayout = layout;
		
		// With a null layout, drawerToggle stays null and isDrawerOpen, lockDrawer and
		// unlockDrawer do nothing.
		if (drawerLayout != null) {
			
			drawerLayout.setDrawerShadow(android.R.drawable.divider_horizontal_dark, GravityCompat.START);
			((ActionBarActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			drawerToggle = new NavigationDrawerToggle(this, getActivity(), drawerLayout);
			drawerToggle.setDrawerIndicatorEnabled(true);
			
			if (!learned) {
				// The drawer opens at start each time until the stored flag becomes true.
				drawerLayout.openDrawer(drawerView);
			}
			
			// Posting queues the runnable on the drawer view's UI message queue, so it runs after
			// the work already queued there.
			drawerLayout.post(new NavigationDrawerRefreshRunnable(this));
			// Registers the toggle as the drawer listener, so open and close events reach it and
			// keep the indicator in step.
			drawerLayout.setDrawerListener(drawerToggle);
		}
	}
	
	public final boolean isDrawerOpen() {
		// Returns false when setUp has not run or was given null.
		return (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView));
	}
	
	public final void lockDrawer() {
		if (drawerLayout != null) {
			// LOCK_MODE_LOCKED_CLOSED closes an open drawer and stops swipe gestures from opening
			// it.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}
	
	public final void unlockDrawer() {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}
	
	/** The project panel starts to move: the drawer is shut and locked while it moves. */
	public final void onDragStart() {
		lockDrawer();
	}
	
	/** The project panel moves: the drawer stays shut until the panel settles. */
	public final void onDrag() {
		lockDrawer();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this call, the fragment would not receive options item callbacks, including the
		// home button that the toggle handles.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (NavigationDrawerCallback) activity;
		} catch (ClassCastException e) {
			// The host's failed cast is replaced with a clearer message; the original exception is
			// not attached.
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Needs drawerToggle, which exists only after setUp has run with a non-null layout.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		learned = sp.getBoolean("navigation_drawer_learned", false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		
		nameText = (TextView)view.findViewById(R.id.navigationMenuTitleName);
		emailText = (TextView)view.findViewById(R.id.navigationMenuTitleEmail);
		
		View yourProfile = view.findViewById(R.id.navigationMenuYourProfile);
		yourProfile.setOnClickListener(menuClickListener);
		
		View contact = view.findViewById(R.id.navigationMenuContactDodge);
		contact.setOnClickListener(menuClickListener);
		
		View policy = view.findViewById(R.id.navigationMenuPolicy);
		policy.setOnClickListener(menuClickListener);
		
		View faq = view.findViewById(R.id.navigationMenuFAQ);
		faq.setOnClickListener(menuClickListener);
		
		View terms = view.findViewById(R.id.navigationMenuTerms);
		terms.setOnClickListener(menuClickListener);
		
		return view;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the host reference so the fragment does not hold the activity after detaching.
		callbacks = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes home button presses to open or close the drawer; other items go to
		// the default handling.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume, so values stored while the fragment was paused appear when it
		// returns.
		nameText.setText(AppUtils.getUserField(getActivity(), EnterInfoType.NAME));
		emailText.setText(AppUtils.getUserField(getActivity(), EnterInfoType.EMAIL));
	}
}
