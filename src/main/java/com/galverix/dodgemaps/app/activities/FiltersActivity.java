/*
 * Shows one row per filter (project type, trade and bid date) with a text summary of each current
 * selection, and opens FilterListActivity to edit the row the user taps. Two cursor loaders read
 * the enabled trade and type filters from their content URIs, and each result is written into
 * filterSummaries at the index equal to its loader id. A progress dialog appears when the first
 * loader is created, and pendingLoads counts loads still running. When that count reaches zero,
 * the dialog is dismissed, the bid-days summary is filled in and the list is refreshed. A
 * RESULT_OK from the edit screen is passed back to this screen's caller and both loaders are
 * rerun.
 */
package com.galverix.dodgemaps.app.activities;

import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.data.TradeFilterUris;
import com.galverix.dodgemaps.app.data.TypeFilterUris;
import app.util.AppUtils;

public class FiltersActivity extends BaseActivity
    implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    private static final String TAG = FiltersActivity.class.getSimpleName();
    /**
     * Indexed by row position, which is also the loader id: 0 types, 1 trades, 2 bid date;
     * filterSummaries uses the same order.
     */
    private static final String[] filterKeys = { "filterTypes", "filterTrades", "filterBidDate" };
    String filterSummaries[] = { "", "", "" };
    String[] filterTitles;
    private ArrayAdapter adapter;
    /**
     * When a loaded cursor holds exactly this many enabled rows, the summary shows the select-all
     * text instead of a list of names.
     */
    private final int tradeCount = 8, typeCount = 6;
    ProgressDialog progressDialog = null;
    /**
     * Raised in onCreateLoader and lowered in onLoadFinished; the dialog is dismissed and the list
     * refreshed only when it drops back to zero.
     */
    private int pendingLoads = 0;
    private final String displayModeExtra = "DISPLAY_MODE";
    private final int defaultDisplayMode= 0;

    public FiltersActivity() {
    }

    /**
     * Does not check the request code, so any RESULT_OK makes this screen report OK and reload
     * both summaries.
     */
    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        Log.d(TAG, "onActivityResult resultCode=" + j);
        super.onActivityResult(i, j, intent);
        if (j == RESULT_OK)
        {
            setResult(j);
            getLoaderManager().restartLoader(1, null, this);
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG,"onClick: view=" + view.toString() + " Id=" + view.getId());
        // Each clickable view carries its row position as an Integer tag; the view id only picks
        // which views open a filter.
        int i = ((Integer)view.getTag()).intValue();
        Log.d(TAG,"onClick: view= pos=" + i);
        switch(view.getId()) {
            case R.id.filterBtnOpen :
            case R.id.filterName :
            case R.id.filterSelItems :
                // Position 2 is the last valid index into filterKeys and filterTitles.
                if(i <= 2) {
                    Intent intent = new Intent(this, FilterListActivity.class);
                    intent.putExtra("filter", filterKeys[i]);
                    intent.putExtra("filterTitle", filterTitles[i]);
                    startActivityForResult(intent, 0);
                    // The analytics event is sent only when this activity was started with extras;
                    // a missing display-mode extra reads as 0.
                    Bundle extras = getIntent().getExtras();
                    if(extras != null) {
                        int action = 0;
                        switch (i) {
                            case 0:
                                action = R.string.analytics_filter_project_type_action;
                                break;
                            case 1:
                                action = R.string.analytics_filter_project_trade_action;
                                break;
                            case 2:
                                action = R.string.analytics_filter_bid_date_action;
                                break;
                            default:
                                break;
                        }
                        int displayMode = extras.getInt(displayModeExtra);
                        // display mode 0 is the map view, anything else the list view
                        if (displayMode == 0) {
                            AnalyticsHelper.sendEvent(R.string.analytics_filter_map_category, action, filterTitles[i]);
                        } else {
                            AnalyticsHelper.sendEvent(R.string.analytics_filter_list_category, action, filterTitles[i]);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs onCreateLoader for both ids right away, so the progress dialog shows before the
        // layout is set.
        getLoaderManager().restartLoader(1, null, this);
        getLoaderManager().restartLoader(0, null, this);
        setContentView(R.layout.activity_filters);
        super.setupToolbar();
        setTitle(R.string.filters_title);
        filterTitles = getResources().getStringArray(R.array.filters_titles);
        ListView listView = (ListView)findViewById(R.id.filterItemsList);
        adapter = new FilterListAdapter(this, this, filterTitles);
        listView.setAdapter(adapter);
        // Stays the default result until onActivityResult passes on a child's RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    /**
     * Both known ids create the dialog only if none is showing and count one pending load; any
     * other id returns null and counts nothing.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;
        if(1 == id) {
            cursorLoader =  new CursorLoader(this, TradeFilterUris.tradeFilterUri, TradeFilterKeys.keys, "( tradeFilter_isEnabled = 1 )", null, null);
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(FiltersActivity.this, "Filters are loading..", "Downloading Data...", true, false);
            }
            ++pendingLoads;
        }else if (id == 0) {
            cursorLoader =  new CursorLoader(this, TypeFilterUris.typeFilterUri, TypeFilterKeys.keys, "( typeFilter_isEnabled = 1 )", null, null);
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(FiltersActivity.this, "Filters are loading..", "Downloading Data...", true, false);
            }
            ++pendingLoads;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        Cursor cursor = (Cursor)obj;
        String str = "";
        int pos = 0;
        int size = 0;
        if (1 == loader.getId()) {
            size = tradeCount;
        } else if (loader.getId() == 0) {
            size = typeCount;
        }
        // A null cursor, or one with no rows and fewer than size, leaves the summary as an empty
        // string.
        if(cursor != null && cursor.getCount() == size) {
            str = getResources().getString(R.string.filter_selectall_text);
        } else if(cursor != null && cursor.moveToFirst()) {
            StringBuilder stringBuilder = new StringBuilder();
            do {
                // pos is 0, so this adds a separator only once something has been appended; rows
                // "A", "B", "C" give "A, B, C".
                if(stringBuilder.length() > pos) {
                    stringBuilder.append(", ");
                }
                // Reads only the first projected column of each row.
                stringBuilder.append(cursor.getString(pos));
            } while(cursor.moveToNext());
            str = stringBuilder.toString();
        }
        filterSummaries[loader.getId()] = str;
        if (pendingLoads > 0) {
            --pendingLoads;
        }
        if (pendingLoads == 0) {
            if (progressDialog != null) {
                runOnUiThread(new FiltersDismissTask(FiltersActivity.this));
            }
            // The bid-date row has no loader; its summary is the day count from AppUtils, set once
            // both loads have finished.
            filterSummaries[2] = String.valueOf(AppUtils.getBidDays(this));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /** Forgets the dismissed progress dialog, so the next load shows a new one. */
    final void removeLoadingScreen() {
        progressDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.setScreenName(getString(R.string.analytics_select_a_filter));
    }
}
