/*
 * Drives the app with AppDriver from launch to the filter screen through the toolbar's filter
 * item, and checks what the filters show and save. The tests cover the default summaries, a trade
 * checklist that refuses an empty choice on back, a bid-date radio saved on back, and a new search
 * whose extras follow the chosen filters. The before and after hooks give each test a fresh start
 * and stop, and results are read from view texts, the content provider, and the service intents
 * the driver records.
 */
package com.galverix.dodgemaps.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.RadioButton;

import app.util.AppUtils;
import com.galverix.dodgemaps.app.data.TradeFilterUris;
import com.galverix.dodgemaps.app.data.TypesUris;
import com.galverix.dodgemaps.launcher.AppDriver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The filter screens, driven from the start through the toolbar's filter item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class FiltersTest {
    /**
     * Prefix of the extra keys carried by each search intent.
     */
    private static final String SEARCH = "com.galverix.dodgemaps.app.communication.project_search.";
    private final AppDriver driver = new AppDriver();

    @Before
    public void openFilters() {
        // The first search, from the device's location, goes out before the user opens the filters.
        driver.start().step("wait 2000");
        // Two waits let the first location search go out before the filter menu item is chosen.
        driver.step("wait 2000");
        driver.step("menu action_filter");
    }

    @After
    public void stop() {
        driver.stop();
    }

    /**
     * Returns the texts of the top window in order. The tests index into it: position 4 is the
     * trades summary and position 6 the bid-date summary.
     */
    private List<String> screen() {
        return AppDriver.texts(driver.top().getWindow().getDecorView());
    }

    /**
     * Keeps only the recorded service intents with the project-search action, oldest first.
     */
    private List<Intent> searches() {
        List<Intent> out = new ArrayList<>();
        for (Intent intent : driver.services()) {
            if ("com.galverix.dodgemaps.app.communication.ACTION_PROJECT_SEARCH".equals(intent.getAction())) {
                out.add(intent);
            }
        }
        return out;
    }

    /**
     * Reads column 0 of every row and closes the cursor, so each call needs a fresh query.
     */
    private List<String> column(Cursor cursor) {
        List<String> out = new ArrayList<>();
        while (cursor.moveToNext()) {
            out.add(cursor.getString(0));
        }
        cursor.close();
        return out;
    }

    @Test
    public void listsFiltersWithSummaries() {
        assertTrue(driver.top() instanceof FiltersActivity);
        assertNull(AppDriver.topDialog());
        // The defaults are all types, all trades and 14 days.
        assertEquals(Arrays.asList("Filters", "Project Types:", "All", "Trades:", "All", "Bid Date:", "14"), screen());
    }

    @Test
    public void checklistSavedOnBackEmptyChoiceRefused() {
        // filterName#1 is the trades row; plain filterName is the types row and filterName#2 the
        // bid-date row.
        driver.step("tap filterName#1");
        // With every trade selected, the mark action leaves none, so back is refused with a dialog
        // and the list screen stays on top.
        driver.step("menu filter_action_mark");
        driver.step("back");
        assertTrue(driver.top() instanceof FilterListActivity);
        assertTrue(AppDriver.texts(AppDriver.topDialog().getWindow().getDecorView())
                .contains("Please select at least one Trade"));
        driver.step("tap filterNoSelectedButton");
        // Marking the item at index 2 selects one trade, so the summary and the only enabled
        // provider row both read MEP.
        driver.step("tap itemMark#2");
        driver.step("back");
        assertEquals("MEP", screen().get(4));
        assertEquals(Arrays.asList("MEP"), column(driver.top().getContentResolver().query(TradeFilterUris.tradeFilterUri,
                TradeFilterKeys.keys, "( tradeFilter_isEnabled = 1 )", null, null)));
    }

    @Test
    public void bidDateRadioSavedOnBack() {
        driver.step("tap filterName#2");
        // bidDays2 is checked to match the 14-day default; bidDays3 sets 30 days and bidDays1 sets
        // 7.
        assertTrue(((RadioButton) driver.find("bidDays2")).isChecked());
        driver.step("tap bidDays3");
        driver.step("back");
        assertEquals(30, AppUtils.getBidDays(driver.top()));
        assertEquals("30", screen().get(6));
    }

    @Test
    public void newSearchFollowsFilters() {
        driver.step("tap filterName");       // types: Buildings off
        driver.step("tap itemMark");
        driver.step("back");
        driver.step("tap filterName#2");     // bid date: 7 days
        driver.step("tap bidDays1");
        driver.step("back");
        driver.step("tap filterName#1");     // trades looked at, left as they were
        driver.step("back");
        // Counts the searches before leaving the filters, so a new one can be told apart.
        int before = searches().size();
        driver.step("back");
        // Leaving the filters starts a search, and the wait lets it go out.
        driver.step("wait 1500");
        List<String> types = column(driver.top().getContentResolver().query(TypesUris.typesUri,
                new String[] {"types_type"}, null, null, null));
        List<Intent> searches = searches();
        assertTrue(searches.size() > before);
        Intent search = searches.get(searches.size() - 1);
        // The type filter is a pipe-separated list of codes. The type unmarked earlier must be
        // missing, while the others keep their order.
        assertFalse(search.getStringExtra(SEARCH + "type_filter").contains("20100"));
        assertTrue(search.getStringExtra(SEARCH + "type_filter").startsWith("10200|10300|10100|"));
        assertTrue(search.getStringExtra(SEARCH + "trade_filter").startsWith("CONC|MASO|PAVI|"));
        // The end date is today plus the 7 days chosen through bidDays1, formatted as
        // year-month-day in the default locale.
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(week.getTime()),
                search.getStringExtra(SEARCH + "bid_end_date"));
        assertFalse(types.isEmpty());
        // The types table is queried after leaving, and on failure the message prints its rows.
        assertFalse(types.toString(), types.contains("Office Buildings"));
    }
}
