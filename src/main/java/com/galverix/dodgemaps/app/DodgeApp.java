package com.galverix.dodgemaps.app;

import android.app.Application;
import android.content.Context;

import analytics.AnalyticsHelper;

/**
 * Main Application class
 */
public class DodgeApp extends Application
{
	/**
	 * Null until the first onCreate, then set once and never cleared.
	 */
	private static Context appContext = null;

	// Reference count
	private int mUseCount = 0;

	public DodgeApp()
	{
		super();
	}

	/** Helper to allow certain components to access the global context */
	public static Context getAppContext()
	{
		return appContext;
	}

	public final void beginUse()
	{
		// BaseActivity raises this in onResume and lowers it in onPause, so the pair must stay
		// balanced.
		mUseCount++;
	}

	public final void endUse()
	{
		mUseCount--;
	}

	public final boolean isInUse()
	{
		return mUseCount > 0;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The static outlives any one instance, so analytics is initialized only once per process.
		if (appContext == null)
		{
			appContext = getApplicationContext();

			// Initialize analytics tracker
			AnalyticsHelper.initialize(appContext);
		}
	}
}
