package com.galverix.dodgemaps.app.activities;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import analytics.AnalyticsHelper;

import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.data.TradeFilterUris;
import com.galverix.dodgemaps.app.data.TypeFilterUris;

import app.util.AppFonts;
import app.util.AppUtils;
import app.util.FontNames;

/**
 * This activity presents Trade or Project filter choices (all, selected, none),
 * or Bid Date selector, depending on the parameters passed in.
 */
public class FilterListActivity extends BaseActivity implements
	LoaderManager.LoaderCallbacks,
	View.OnClickListener,
	CompoundButton.OnCheckedChangeListener,
	RadioGroup.OnCheckedChangeListener
{

	private static final String tag = FilterListActivity.class.getSimpleName();

	private String filterType = null;
	private String filterTitle = null;
	private boolean allChecked = true;
	private boolean changed = false;

	private int originalBidDateIndex = 0;
	private int bidDateIndex = 0;

	ProgressDialog loadingDialog = null;

	private Menu optionsMenu;

	private ListView listView;
	/**
	 * Parallel arrays indexed by cursor row position; built only on the first load.
	 */
	String[] itemNames;
	boolean[] itemChecked;
	private ArrayAdapter filterAdapter;

	private int nameColumn = 0;
	private int checkedColumn = 0;

	private Cursor cursor;

	private AlertDialog noSelectionDialog = null;

	private RadioGroup bidDaysGroup;

	/**
	 * Menu item 1 must be the select-all action; this does nothing until the menu exists.
	 */
	private void updateSelectAllIcon(boolean checked)
	{
		if (optionsMenu != null)
		{
			if (checked)
				optionsMenu.getItem(1).setIcon(R.drawable.checkbox_checked_white);
			else
				optionsMenu.getItem(1).setIcon(R.drawable.checkbox_unchecked_white);
		}
	}

	private void setAllItemsChecked(boolean checked)
	{
		for (int i = 0; i < itemChecked.length; i++)
		{
			itemChecked[i] = checked;
		}
	}

	/**
	 * An empty array counts as all checked.
	 */
	private boolean areAllItemsChecked()
	{
		boolean allChecked = true;
		for (int i = 0; i < itemChecked.length; i++)
		{
			if (!itemChecked[i])
			{
				allChecked = false;
				break;
			}
		}

		return allChecked;
	}

	@Override
	public void onBackPressed()
	{
		Log.d(tag, "onBackPressed");

		// Return proper result
		int returnCode = RESULT_CANCELED;

		if (!filterType.equals("filterBidDate"))
		{
			// Have all items been unchecked? An empty list counts as not empty here.
			boolean empty = itemChecked.length > 0;
			for (boolean item : itemChecked)
			{
				if (item)
				{
					empty = false;
					break;
				}
			}

			// Show dialog informing user to select one item, or ALL
			if (empty)
			{
				String title = getResources().getString(R.string.filter_no_selected_items_title);
				String message = getResources().getString(R.string.filter_no_selected_items_description)
										+ " "
										+ filterTitle.substring(0, filterTitle.length() - 1);
				noSelectionDialog = AppUtils.createNoSelectedItemsDialog(this, this, title, message);
				noSelectionDialog.show();
				// Returning keeps the activity open until the user picks at least one item.
				return;
			}
		}

		if (changed)
		{
			Uri filterUri = null;
			String column;
			String checkedColumn;
			if (filterType.equals("filterBidDate"))
			{
				// The bid date is saved only when the index differs from the stored one, whatever
				// changed says.
				if (originalBidDateIndex != bidDateIndex)
				{
					AppUtils.setBidDaysIndex(this, bidDateIndex);
					returnCode = RESULT_OK;
				}
			}
			else
			{
				ContentValues values = new ContentValues();
				if (filterType.equals("filterTrades"))
				{
					filterUri = TradeFilterUris.tradeFilterUri;
					column = "tradeFilter_trade";
					checkedColumn = "tradeFilter_isEnabled";
				}
				else
				{
					filterUri = TypeFilterUris.typeFilterUri;
					column = "typeFilter_type";
					checkedColumn = "typeFilter_isEnabled";
				}
				if (cursor != null)
				{
					boolean first = cursor.moveToFirst();
					if (first)
					{
						boolean mod = false;
						boolean enabled = false;
						int i = 0;
						do
						{
							// Column 2 is the enabled flag; rows must come in the same order as
							// itemChecked was filled.
							enabled = cursor.getInt(2) != 0;
							// Skip rows that were not modified
							if (itemChecked[i] == enabled)
							{
								// continue in a do-while still runs moveToNext, so i and the
								// cursor stay in step.
								i++;
								continue;
							}

							mod = true;

							values.clear();
							values.put(checkedColumn, Boolean.valueOf(itemChecked[i]));
							String where = column + "=?";
							// following select could be based on index too
							getContentResolver().update(filterUri, values, where, new String[] { itemNames[i] });
							i++;
						} while (cursor.moveToNext());

						// RESULT_OK only when at least one row was written.
						if (mod)
							returnCode = RESULT_OK;
					}
				}
			}
		}

		// Result stays cancelled unless something was saved
		if (returnCode == RESULT_OK)
			setResult(returnCode);

		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The button's tag must be an Integer row position; any other tag type throws.
		int pos = (Integer)buttonView.getTag();

		Log.d(tag, "onCheckedChanged: view=" + buttonView.toString() + " isChecked=" + isChecked + " pos=" + pos + " Items" + itemChecked[pos]);

		// Ignore unchanged values
		if (itemChecked[pos] != isChecked)
		{
			changed = true;

			// Update array
			itemChecked[pos] = isChecked;

			// Checking needs a full rescan, while one uncheck alone makes all-checked false.
			if (isChecked)
			{
				// Check whether all are now checked
				this.allChecked = areAllItemsChecked();
				// Update Action bar icon
				updateSelectAllIcon(this.allChecked);
			}
			else
			{
				if (allChecked != false)
				{
					allChecked = false;
					updateSelectAllIcon(allChecked);
				}
			}

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) // implements OnCheckedChangeListener
	{
		// Something changed
		changed = true;

		// Determine selected value
		switch (checkedId)
		{
		// An unknown id leaves bidDateIndex as it was, though changed is still set.
		case R.id.bidDays1:
			bidDateIndex = 0;
			break;
		case R.id.bidDays2:
			bidDateIndex = 1;
			break;
		case R.id.bidDays3:
			bidDateIndex = 2;
			break;
		case R.id.bidDays4:
			bidDateIndex = 3;
			break;
		}
	}

	@Override
	public void onClick(View v) // implements View.OnClickListener
	{
		// Only the no-selection dialog uses this activity as its click listener.
		noSelectionDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.d(tag, "onCreate");

		// Intent used to activate this activity
		Intent intent = getIntent();

		// A missing filter extra throws at the first equals; expected values are filterBidDate,
		// filterTrades or filterTypes.
		filterType = intent.getStringExtra("filter");
		filterTitle = intent.getStringExtra("filterTitle");

		// Choose the proper layout
		if (filterType.equals("filterBidDate"))
		{
			setContentView(R.layout.activity_biddates);

			bidDaysGroup = (RadioGroup) findViewById(R.id.bidDaysGroup);
			bidDaysGroup.setOnCheckedChangeListener(this);
			// Apply the default font
			AppFonts appFonts = AppFonts.getInstance();
			Typeface robotoLight = appFonts.getTypeface(FontNames.DEFAULT);
			AppUtils.applyTypefaceRecursively(bidDaysGroup, robotoLight);

			// Store the original index so we can later detect whether the index has changed
			originalBidDateIndex = AppUtils.getBidDaysIndex(this);
			bidDateIndex = originalBidDateIndex;
		}
		else
		{
			setContentView(R.layout.activity_filters);
			
			listView = (ListView) findViewById(R.id.filterItemsList);
		}

		// Setup toolbar
		super.setupToolbar();

		setTitle(filterTitle);

		if (filterType.equals("filterTrades"))
		{
			// Loader id 1 is trades and 0 is types, matching onCreateLoader.
			getLoaderManager().restartLoader(1, null, this);
		}
		else if (filterType.equals("filterTypes"))
		{
			getLoaderManager().restartLoader(0, null, this);
		}

		// By default result is cancelled
		setResult(RESULT_CANCELED);

		Log.d(tag, "onCreateExit: mBidDateIndex=" + bidDateIndex);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args)
	{
		CursorLoader cl = null;
		// Both loaders read the name from column 0 and the enabled flag from column 2.
		if (1 == id) // we have only two options, so using if is fine
		{
			cl = new CursorLoader(this,
									TradeFilterUris.tradeFilterUri,
									TradeFilterKeys.keys,
									null,
									null,
									null);
			nameColumn = 0;
			checkedColumn = 2;
			// Shown only once, and the last argument makes it not cancelable by the user.
			if (loadingDialog == null)
				loadingDialog = ProgressDialog.show(this, "Filters are loading..", "Downloading Data...", true, false);
		}
		else if (0 == id) // we have only two options, so using if is fine
		{
			cl = new CursorLoader(this,
									TypeFilterUris.typeFilterUri,
									TypeFilterKeys.keys,
									null,
									null,
									null);
			nameColumn = 0;
			checkedColumn = 2;
			if (loadingDialog == null)
				loadingDialog = ProgressDialog.show(this, "Filters are loading..", "Downloading Data...", true, false);
		}

		return cl;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		Log.d(tag, "onCreateOptionsMenu");

		if (!filterType.equals("filterBidDate"))
		{
			getMenuInflater().inflate(R.menu.filter, menu);
			optionsMenu = menu;
			getSupportActionBar().setDisplayShowTitleEnabled(true);
	
			// Determine whether we have everything checked
			updateSelectAllIcon(allChecked);
		}
		else
		{
			// Dummy menu does not show title
			getMenuInflater().inflate(R.menu.dummy, menu);
		}

		return true;
	}

	@Override
	public void onLoadFinished(Loader loader, Object cur)
	{
		Cursor cursor = (Cursor) cur;
		Log.d(tag, "onLoadFinished: cursor=" + cursor.toString() + " mFiletrAdapter=" + filterAdapter);
		this.cursor = cursor;
		// Later loads replace this.cursor but keep the first arrays, which onBackPressed compares
		// against.
		if (filterAdapter == null)
		{
			// Initialize array containing the item names and their checked status
			if (cursor != null && cursor.getCount() > 0)
			{
				String[] filteredName = new String[cursor.getCount()];
				boolean[] checked = new boolean[cursor.getCount()];
				// Let us assume that moveToFirst is successful.
				cursor.moveToFirst();

				// The loop is bounded by getCount, so the ignored moveToFirst result cannot
				// overrun it.
				for (int i = 0; i < cursor.getCount(); i++)
				{
					filteredName[i] = cursor.getString(nameColumn);
					checked[i] = cursor.getInt(checkedColumn) != 0;
					cursor.moveToNext();
				}
				itemNames = filteredName;
				itemChecked = checked;

				// Determine whether all are checked
				allChecked = areAllItemsChecked();
				// Update select all icon
				updateSelectAllIcon(allChecked);

				Log.d(tag, "onLoadFinished: mFlagAll=" + allChecked);
			}
			else
			{
				itemNames = new String[0];
				itemChecked = new boolean[0];
			}

			// Created even when the cursor is empty, with empty arrays in that case.
			filterAdapter = new FilterAdapter(
                    this,
                    this,
                    itemNames);
			listView.setAdapter(filterAdapter);
		}// mFiletrAdapter

		// Dismiss the loading dialog on the UI thread
		if (loadingDialog != null)
		{
			runOnUiThread(new DismissLoadingTask(this));
		}

	}//OnLoadFinished

	@Override
	public void onLoaderReset(Loader loader)
	{
	}

	/** Forgets the dismissed loading dialog. */
	final void removeLoadingScreen()
	{
		loadingDialog = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		Log.d(tag, "onOptionsItemSelected itemID=" + id);

		switch (id)
		{
			case R.id.filter_action_mark:
				changed = true;
				// Toggle flag
				allChecked = !allChecked;
				// Update icon
				updateSelectAllIcon(allChecked);
				// Set all array elements to the new state
				setAllItemsChecked(allChecked);
				// Refresh the listview
				filterAdapter.notifyDataSetChanged();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

    @Override
    protected void onResume ()
    {
	    super.onResume();

	    // Track the proper screen
	    if (filterType.equals("filterTrades"))
			AnalyticsHelper.setScreenName(getString(R.string.analytics_project_trade_filters));
	    else if (filterType.equals("filterTypes"))
		    AnalyticsHelper.setScreenName(getString(R.string.analytics_project_type_filters));
	    else if (filterType.equals("filterBidDate"))
		    AnalyticsHelper.setScreenName(getString(R.string.analytics_project_bid_date_filters));


		Log.d(tag, "onResume: mBidDateIndex=" + bidDateIndex);
	    // Check the proper radio button
	    if (filterType.equals("filterBidDate") && bidDateIndex >= 0)
	    {
		    RadioButton button = null;
		    switch (bidDateIndex)
		    {
		    case 0:
			    button = (RadioButton) findViewById(R.id.bidDays1);
				break;
		    case 1:
			    button = (RadioButton) findViewById(R.id.bidDays2);
				break;
		    case 2:
			    button = (RadioButton) findViewById(R.id.bidDays3);
				break;
		    case 3:
			    button = (RadioButton) findViewById(R.id.bidDays4);
				break;
		    }
		    if (button != null)
				button.setChecked(true);
	    }
    }
	
}
