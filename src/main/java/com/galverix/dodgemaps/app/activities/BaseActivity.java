package com.galverix.dodgemaps.app.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.communication.CommunicationService;
import com.galverix.dodgemaps.app.fragments.EnterInfoCallback;
import com.galverix.dodgemaps.app.fragments.EnterInfoFragment;
import com.galverix.dodgemaps.app.fragments.ProfileEditCallback;
import com.galverix.dodgemaps.app.fragments.ProfileUpdatedFragment;
import com.galverix.dodgemaps.app.fragments.UnlockProjectFragment;
import com.galverix.dodgemaps.app.fragments.WelcomeStepListener;
import com.google.android.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import app.purchase.BillingHelper;
import app.util.AppUtils;

/**
 * A base activity that provides common functionality for all activities.
 */
public class BaseActivity extends ActionBarActivity implements WelcomeStepListener, EnterInfoCallback, ProfileEditCallback
{
	/**
	 * These statics are shared by every activity, not kept per screen.
	 */
	protected static int pendingCount = 0;
	protected static LatLng location = null;
	protected static int pendingFooterState = ErrorMessages.DEFAULT;

	/**
	 * Null until assigned; passed unchanged into the search intent.
	 */
	protected static String tradeFilter;
	protected static String typeFilter;

	DodgeApp dodgeApp;

	/** Affects the page size of project search requests */
	private static boolean moreProjectsUnlocked = false;

	protected static boolean statusUnlocked = false;

	protected static boolean tradesUnlocked = false;

	protected static boolean showDotsDescription = false;

	private UnlockProjectFragment unlockDialog = null;
	private EnterInfoFragment enterInfoDialog = null;
	protected int currentPage = -1;
	ProfileUpdatedFragment profileUpdatedDialog = null;
	Timer dismissTimer = null;

	public static void setMoreProjectsUnlocked(boolean value)
	{
		moreProjectsUnlocked = value;
	}

	public static void setStatusUnlocked(boolean value)
	{
		statusUnlocked = value;
	}

	public static void setTradesUnlocked(boolean value)
	{
		tradesUnlocked = value;
	}

	public static boolean isMoreProjectsUnlocked()
	{
		return moreProjectsUnlocked;
	}

	public static boolean isStatusUnlocked()
	{
		return statusUnlocked;
	}

	public static boolean isTradesUnlocked()
	{
		return tradesUnlocked;
	}

	public final void showUnlockDialog(int type)
	{
		if (unlockDialog == null)
			unlockDialog = new UnlockProjectFragment();
		unlockDialog.setUnlockType(type);
		if (!unlockDialog.isAdded())
			unlockDialog.show(getFragmentManager(), "showUnlockDialog");
	}

	/** Start project search service */
	protected final void startProjectSearch(Double latitude, Double longitude)
	{
		// Intent to search for projects around the center point
		Intent svc = new Intent(this, CommunicationService.class);
		svc.setAction("com.galverix.dodgemaps.app.communication.ACTION_PROJECT_SEARCH");
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.order_by", "p-geo-distance");
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.type", "ASC");
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.start_index", 1);
		// Pages hold 10 results only when the user's e-mail is missing and the 30 more projects are not
		// unlocked; every other case asks for 40.
		if (AppUtils.isUserEmailMissing(getApplication()) && !isMoreProjectsUnlocked())
			svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.page_size", 10);
		else
			svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.page_size", 40);
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.trade_filter", tradeFilter);
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.type_filter", typeFilter);
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.latitude", latitude);
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.longitude", longitude);

		// Pass the bid date range
		String formatStr = "yyyy-MM-dd";
		SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.getDefault());
		format.setTimeZone(TimeZone.getDefault());
		java.util.Calendar cal = java.util.Calendar.getInstance();
		String dateStr = format.format(cal.getTime());
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.bid_start_date", dateStr);
		// End date depends on the value of the bid date selector
		int bidDays = AppUtils.getBidDays(this);
		// Calendar rolls over month and year ends, so a bidDays of 30 late in a month lands in the
		// next month, still as yyyy-MM-dd.
		cal.add(java.util.Calendar.DAY_OF_MONTH, bidDays);
		String endDateStr = format.format(cal.getTime());
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.bid_end_date", endDateStr);

		// Pass project status start and end
		// We start with 30 days before today
		cal = java.util.Calendar.getInstance();
		cal.add(java.util.Calendar.DAY_OF_MONTH, -30);
		String startDateTimeStr = format.format(cal.getTime());
		// The time is fixed at midnight, so the window runs from midnight 30 days back to midnight
		// today.
		startDateTimeStr += "T00:00:00";
		// End with "today" which is the value computed above
		String endDateTimeStr = dateStr + "T00:00:00";
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.start_date_time", startDateTimeStr);
		svc.putExtra("com.galverix.dodgemaps.app.communication.project_search.end_date_time", endDateTimeStr);

		startService(svc);
	}

	@Override
	public void onInfoSubmitted(String value, int infoType, int done)
	{
		// This expects onStepChanged to have created enterInfoDialog first; a null field throws
		// here.
		enterInfoDialog.dismiss();

		AppUtils.setUserField(this, infoType, value);

		if (profileUpdatedDialog == null)
			profileUpdatedDialog = new ProfileUpdatedFragment();
		if (!profileUpdatedDialog.isAdded())
			profileUpdatedDialog.show(getFragmentManager(), "showProfileUpdatedDialog");

		// If there is timer already, cancel it
		if (dismissTimer != null)
		{
			dismissTimer.cancel();
			dismissTimer = null;
		}

		// Auto dismiss after given interval
		dismissTimer = new Timer();
		// TimerTask runs on the Timer's own thread, not the UI thread.
		dismissTimer.schedule(new DismissProgressTask(this), 4000L);
	}

	@Override
	public final void onStepChanged(int oldStep)
	{
		// This expects showUnlockDialog to have created unlockDialog; a null field throws here.
		unlockDialog.dismiss();

		// By default we edit email first and if it is filled out move to the next one
		// Order is email, then company then occupation (the fields the unlock checks)
		int infoType = EnterInfoType.EMAIL;
		String name = AppUtils.getUserField(this, EnterInfoType.EMAIL);
		if (name != null && !name.isEmpty())
		{
			// Check company
			infoType = EnterInfoType.COMPANY;
			String company = AppUtils.getUserField(this, EnterInfoType.COMPANY);
			if (company != null && !company.isEmpty())
			{
				infoType = EnterInfoType.OCCUPATION;
			}
		}
		if (enterInfoDialog == null)
			enterInfoDialog = new EnterInfoFragment();
		enterInfoDialog.setInfoType(infoType);
		enterInfoDialog.setMode(oldStep);
		if (!enterInfoDialog.isAdded())
			enterInfoDialog.show(getFragmentManager(), "showEnterInfoDialog");
	}

	@Override
	public void onStepSelected(int oldStep)
	{
		unlockDialog.dismiss();
	}

	/** Internal helper to set up the toolbar */
	public final void setupToolbar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Enable Home as Up
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public final void onFinished()
	{
		unlockDialog.dismiss();
	}

	@Override
	public final void onContinue()
	{
		enterInfoDialog.dismiss();
	}

	@Override
	public void onEditProfile()
	{
		profileUpdatedDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The cast throws unless the application class is DodgeApp.
		dodgeApp = (DodgeApp) getApplication();

		// Initialize billing helper
		BillingHelper.init(getApplicationContext());

		// setStatusBarColor exists only from Lollipop; the window must draw the system bar
		// background for the color to show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// The folllowing lines only change the status bar color
			Window window = this.getWindow();

			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// finally change the color
			window.setStatusBarColor(getResources().getColor(android.R.color.black));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dummy, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling here keeps the dismiss task from firing after the activity is destroyed.
		if (dismissTimer != null)
		{
			dismissTimer.cancel();
			dismissTimer = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// The Home/Up button behaves like Back
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		// Subclasses overriding onPause or onResume must call super, or the use count drifts.
		dodgeApp.endUse();

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		dodgeApp.beginUse();

		super.onResume();
	}
}
