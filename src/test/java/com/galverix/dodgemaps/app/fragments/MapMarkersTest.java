/*
 * Runs the app through AppDriver, which takes text steps such as "wait", "tap", "marker", "swipe"
 * and "location". The tests check the projects map fragment, its markers, the summary pager
 * beneath it and the device location handling. start() marks the first run done and the drawer
 * learned, so the app opens on the map, and with fitted it also waits for the projects to load.
 * The tests then compare the pager position with the selected marker, the camera target with that
 * marker's position, and the fragment's location with what the driver reports.
 */
package com.galverix.dodgemaps.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.util.HttpHelper;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.launcher.AppDriver;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The projects map, its markers and buttons, the summary pager and the device location, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class MapMarkersTest {
    /**
     * The expected device position: both the camera after myLocation and the 20 s location
     * fallback must equal it.
     */
    private static final LatLng DEVICE = new LatLng(40.7128, -74.0060);
    /**
     * One driver per test, stopped after each.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    /** Starts the app after its first run; with fitted, lets the map fit the projects it finds. */
    private ProjectsMapFragment start(boolean fitted) {
        // Both flags are written before start(), so the launch skips the first-run flow and the
        // drawer hint; commit() makes them visible synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.galverix.dodgemaps.app", 0).edit()
                .putBoolean("firstrun", false).commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
        // 1500 ms lets the map fragment attach; done() then waits 5000 ms more for the search
        // results.
        driver.start().step("wait 1500");
        return fitted ? done() : (ProjectsMapFragment) fragment(R.id.mapContainer);
    }

    private ProjectsMapFragment done() {
        driver.step("wait 5000");
        return (ProjectsMapFragment) fragment(R.id.mapContainer);
    }

    private android.support.v4.app.Fragment fragment(int id) {
        // driver.top() is the foreground activity; fragments are found by their container id in
        // the support manager.
        return ((FragmentActivity) driver.top()).getSupportFragmentManager().findFragmentById(id);
    }

    private GoogleMap map() {
        return ((SupportMapFragment.MapView) driver.find("map")).getMap();
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void markerTapSelectsTheProjectAndShowsItsSummary() throws Exception {
        ProjectsMapFragment map = start(true);
        // Icon of the marker at list index 3, captured before the tap so a changed bitmap shows
        // the selection.
        Bitmap plain = map().getMarkers().get(3).getBitmap();
        // Tapping "marker 3" puts the pager at position 2, and getMarker(2) gives that project.
        driver.step("marker 3");
        ProjectsPagerFragment pager = (ProjectsPagerFragment) fragment(R.id.pagerFragment);
        assertTrue(pager.isPagerShown());
        assertEquals(2, pager.getCurrentPosition());
        assertFalse(plain.sameAs(map().getMarkers().get(3).getBitmap()));
        // projectId carries the bid time in millis. Days left are whole days by integer division,
        // e.g. a bid 3.5 days ahead shows 3.
        long bid = map.getMarker(2).projectId;
        assertEquals(String.valueOf((bid - HttpHelper.getTodayMillis()) / 86400000L), text("daysLeft"));
        // The summary shows the bid date as MM/dd/yyyy in the default locale.
        assertTrue(text("switcherMainText").contains(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(bid))));
        // The crane is hidden when a bid date exists and shown for a project without one.
        assertEquals(View.GONE, driver.find("crane").getVisibility());
        // The projects without a bid date come first.
        driver.step("marker 1");
        assertEquals("No bid date", text("switcherMainText"));
        assertEquals(View.VISIBLE, driver.find("crane").getVisibility());
    }

    @Test
    public void pagerArrowsAndSwipeMoveTheSelectionAndTheMapFollows() {
        ProjectsMapFragment map = start(true);
        ProjectsPagerFragment pager = (ProjectsPagerFragment) fragment(R.id.pagerFragment);
        // Start from a project beyond the unlock window: the map must keep following after it.
        for (int marker = 1; !text("moreInfo").equals("Unlock project information"); marker++) {
            driver.step("marker " + marker);
        }
        int page = pager.getCurrentPosition();
        for (String step : new String[] {"tap prevProjectLayout", "tap prevProjectLayout", "tap nextProjectLayout",
            "swipe pager 400 0"}) {
            driver.step(step);
            // Each prev tap and the 400 px swipe move back one page, and next moves forward one:
            // from p, the positions go p-1, p-2, p-1, p-2.
            page += step.contains("next") ? 1 : -1;
            assertEquals(page, pager.getCurrentPosition());
            // The camera target (field a) must be the marker for the current page after every
            // move.
            assertEquals(map.getMarker(page).position, map().getCameraPosition().a);
        }
    }

    @Test
    public void myLocationRecentresAndRefreshSearchesAgain() {
        start(true);
        // After fitting the projects, the camera is not on the device.
        assertNotEquals(DEVICE, map().getCameraPosition().a);
        driver.step("tap myLocation");
        assertEquals(DEVICE, map().getCameraPosition().a);
        // The number of service intents so far; the refresh's search is the one at this index.
        int searches = driver.services().size();
        driver.find("refresh").performClick();
        // Refresh clears the markers at once; done() waits for the new search to place them again.
        assertTrue(map().getMarkers().isEmpty());
        done();
        assertTrue(map().getMarkers().size() > 1);
        assertEquals("com.galverix.dodgemaps.app.communication.ACTION_PROJECT_SEARCH",
                driver.services().get(searches).getAction());
    }

    @Test
    public void locationTakesTheFirstFixElseTheLastKnownAfter20sAndAsksWhenOff() {
        // With fixEveryMs 0, the fragment has no location after 1 s, and takes the last known one,
        // DEVICE, once 20 s have passed.
        driver.fixEveryMs = 0;
        ProjectsMapFragment map = start(false);
        driver.step("wait 1000");
        assertNull(map.getLocation());
        driver.step("wait 20000");
        assertEquals(DEVICE, map.getLocation());
        // With updates every 1000 ms, a new location followed by refresh reaches the fragment
        // within a second.
        driver.fixEveryMs = 1000;
        driver.step("location 41.0534 -73.5387");
        driver.step("tap refresh");
        driver.step("wait 1000");
        assertEquals(new LatLng(41.0534, -73.5387), map.getLocation());
        // Turning location off, opening the FAQ and coming back brings up the "Location is off"
        // dialog. Its positive button closes it and starts the location settings, recorded last in
        // driver.outside.
        driver.step("locationoff");
        driver.step("tap navigationMenuFAQ");
        driver.step("back");
        assertEquals("Location is off", AppDriver.texts(AppDriver.topDialog().getWindow().getDecorView()).get(0));
        driver.step("tap android:button1");
        assertNull(AppDriver.topDialog());
        Intent settings = driver.outside.get(driver.outside.size() - 1);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }
}
