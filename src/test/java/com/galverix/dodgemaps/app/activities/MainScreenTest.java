/*
 * Drives the main screen from launch with AppDriver and checks the first-run screens, the drawer,
 * the project panel, switching between list and map, opening a list row, the footer through a
 * search, and the error dialogs. main() marks the first run done and the drawer learned, then
 * waits for the map. restart() backs out and launches again, so stored preferences carry over
 * between runs. footersAfterTap records each footer state a search passes through, both by polling
 * frames and by catching the search's completion broadcast.
 */
package com.galverix.dodgemaps.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.communication.ProjectSearchRequest;
import com.galverix.dodgemaps.launcher.AppDriver;
import com.galverix.dodgemaps.launcher.DeviceSetup;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's panel, menu, list, first run, drawer, footer and dialogs, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class MainScreenTest {
    /**
     * Broadcast action sent when a communication operation finishes. footersAfterTap listens for
     * it, and the error-dialog test sends one by hand.
     */
    private static final String DONE = "com.galverix.dodgemaps.app.communication.ACTION_OPERATION_COMPLETED";
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    /** Starts the app after its first run and lets the map find the projects near the device. */
    private MainActivity main() {
        // The first-run flag lives in the app's named preferences and the drawer flag in the
        // default ones; both must be set for the welcome screen and the self-opening drawer to be
        // skipped.
        prefs().edit().putBoolean("firstrun", false).commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
        driver.start().step("wait 1500");
        done();
        return (MainActivity) driver.top();
    }

    /** Lets time pass while the map finds the projects near the device and fits them (under 4 s). */
    private void done() {
        driver.step("wait 5000");
    }

    /**
     * The named preference file, opened with mode 0 (private).
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.galverix.dodgemaps.app", 0);
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * Back closes the activity before the driver stops, so the next start runs as a new launch
     * with the same preferences.
     */
    private MainActivity restart() {
        driver.step("back");
        driver.stop();
        driver.start().step("wait 1500");
        return (MainActivity) driver.top();
    }

    @Test
    public void firstRunShowsWelcomeAndLegendOnceAndDrawerUntilLearned() {
        driver.start().step("wait 1500");
        MainActivity main = (MainActivity) driver.top();
        // On a first run the drawer opens by itself.
        assertTrue(main.drawerFragment.isDrawerOpen());
        // Two left swipes page through the welcome flipper to its get-started button, and no
        // dialog is left after it.
        driver.step("swipe flipper -300 0");
        driver.step("swipe flipper -300 0");
        driver.step("tap getStarted");
        assertNull(AppDriver.topDialog());
        done();
        // The legend panel appears once the map is done, and its OK button hides it.
        assertEquals(View.VISIBLE, main.dotsDescriptionPanel.getVisibility());
        driver.step("tap okDotsDescription");
        assertEquals(View.GONE, main.dotsDescriptionPanel.getVisibility());
        driver.step("swipe drawerLayout -500 0");
        assertFalse(main.drawerFragment.isDrawerOpen());

        // On the second launch there is no welcome dialog and the drawer still opens by itself; it
        // is closed by a swipe and reopened from the home button. The legend no longer appears.
        main = restart();
        assertNull(AppDriver.topDialog());
        assertTrue(main.drawerFragment.isDrawerOpen());
        driver.step("swipe drawerLayout -500 0");
        driver.step("menu android:home");
        assertTrue(main.drawerFragment.isDrawerOpen());
        done();
        assertEquals(View.GONE, main.dotsDescriptionPanel.getVisibility());

        // After the drawer was opened from the home button on the previous run, it no longer opens
        // by itself.
        main = restart();
        assertFalse(main.drawerFragment.isDrawerOpen());
    }

    @Test
    public void drawerShowsTheUserAndOpensItsItems() {
        // The stored user name and email are what the drawer header should show.
        prefs().edit().putString("username", "Ann").putString("useremail", "ann@example.com").commit();
        MainActivity main = main();
        driver.step("menu android:home");
        assertTrue(main.drawerFragment.isDrawerOpen());
        assertEquals("Ann", text("navigationMenuTitleName"));
        assertEquals("ann@example.com", text("navigationMenuTitleEmail"));
        // Each drawer item opens its own activity, and back returns to the same MainActivity
        // instance.
        String[][] items = {{"navigationMenuYourProfile", "UserProfileActivity"}, {"navigationMenuFAQ", "FaqActivity"},
            {"navigationMenuTerms", "TermsOfUseActivity"}, {"navigationMenuPolicy", "PrivacyPolicyActivity"}};
        for (String[] item : items) {
            driver.step("tap " + item[0]);
            assertEquals(item[1], driver.top().getClass().getSimpleName());
            driver.step("back");
            assertEquals(main, driver.top());
        }
        // The contact item launches a chooser outside the app; the intent it wraps carries a
        // mailto address.
        driver.step("tap navigationMenuContactDodge");
        Intent chooser = driver.outside.get(driver.outside.size() - 1);
        assertEquals("mailto:support@provider.example",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void drawerStillOpensAfterTheScreenIsRecreated() {
        main();
        // Rotating recreates the activity, so the test fetches the new top activity instead of
        // reusing the old one.
        driver.step("rotate");
        driver.step("menu android:home");
        assertTrue(((MainActivity) driver.top()).drawerFragment.isDrawerOpen());
    }

    @Test
    public void panelExpandsAndCollapsesByTapDragFlingToolbarAndBack() {
        MainActivity main = main();
        // Picking a marker shows the panel collapsed, translated down by slideHeight; a
        // translation of 0 means expanded.
        driver.step("marker 3");
        float collapsed = main.slideHeight;
        assertEquals(collapsed, main.pagerContainer.getTranslationY(), 0);
        driver.step("tap projectsSwitcherView");
        assertEquals(0, main.pagerContainer.getTranslationY(), 0);
        assertEquals(0, main.animatedToolbar.getTranslationY(), 0);
        // This toolbar tap collapses the panel, and the wait lets the animation finish.
        driver.step("tap animatedToolbar/1");
        driver.step("wait 500");
        assertEquals(collapsed, main.pagerContainer.getTranslationY(), 0);
        // An upward swipe expands the panel, share sends a chooser out, and show-on-map collapses
        // it. A long downward swipe collapses it too, and back both collapses it and hides the
        // pager.
        driver.step("swipe projectsSwitcherView 0 -600");
        assertEquals(0, main.pagerContainer.getTranslationY(), 0);
        driver.step("tap action_share");
        assertEquals(Intent.ACTION_CHOOSER, driver.outside.get(driver.outside.size() - 1).getAction());
        driver.step("tap action_show_on_map");
        assertEquals(collapsed, main.pagerContainer.getTranslationY(), 0);
        driver.step("swipe projectsSwitcherView 0 -600");
        driver.step("swipe projectsSwitcherView 0 1200");
        assertEquals(collapsed, main.pagerContainer.getTranslationY(), 0);
        driver.step("tap projectsSwitcherView");
        driver.step("back");
        assertEquals(collapsed, main.pagerContainer.getTranslationY(), 0);
        assertFalse(main.projectsPagerFragment.isPagerShown());
    }

    @Test
    public void toolbarTogglesListOnceMapIsDoneAndOpensFilters() {
        // This test starts without main(), so the list is toggled before the map has finished
        // fitting its projects.
        driver.start().step("wait 1500");
        MainActivity main = (MainActivity) driver.top();
        android.support.v4.app.Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.listContainer);
        // Each toggle swaps which of the list and the map is hidden; the first toggle hides the
        // list.
        driver.step("menu action_toggle_view");
        assertTrue(list.isHidden());
        // Leaving the screen while the found projects wait for their fit must not leave the map undone.
        assertNotNull(main.projectsMapFragment.getMarker(0));
        driver.step("tap navigationMenuFAQ");
        driver.step("back");
        driver.step("wait 500");
        driver.step("menu action_toggle_view");
        assertFalse(list.isHidden());
        assertTrue(main.projectsMapFragment.isHidden());
        driver.step("menu action_toggle_view");
        assertFalse(main.projectsMapFragment.isHidden());
        driver.step("menu action_filter");
        assertEquals("FiltersActivity", driver.top().getClass().getSimpleName());
    }

    @Test
    public void listRowOpensProjectDetailsAtThatProject() {
        main();
        driver.step("menu action_toggle_view");
        ListView list = (ListView) driver.find("project_list_view");
        // There must be at least three rows so row 2 exists; its date is the part of the second
        // text after " - ".
        assertTrue(list.getCount() > 2);
        String date = ((TextView) list.getChildAt(2).findViewById(android.R.id.text2)).getText().toString().split(" - ")[1];
        driver.step("item project_list_view 2");
        assertEquals("ProjectDetailsActivity", driver.top().getClass().getSimpleName());
        // Details open at pager position 2, and the switcher's text contains that row's date.
        assertEquals(2, ((android.support.v4.view.ViewPager) driver.find("pager")).getCurrentItem());
        assertTrue(text("switcherMainText").contains(date));
    }

    /** The footer states shown after a tap, in order; the search's end is caught as it is broadcast. */
    private List<Integer> footersAfterTap(final MainActivity main, String id) {
        // The receiver adds the current footer state when a project-search completion arrives, so
        // the end is recorded even if the footer did not change.
        final List<Integer> seen = new ArrayList<>();
        BroadcastReceiver end = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ProjectSearchRequest.TAG.equals(intent.getStringExtra("com.galverix.dodgemaps.app.communication.operation"))) {
                    seen.add(main.footerSwitcher.getDisplayedChild() + 1);
                }
            }
        };
        main.registerReceiver(end, new IntentFilter(DONE));
        driver.find(id).performClick();
        // Adding 1 maps the switcher's zero-based child index onto the ErrorMessages values being
        // compared. The state before the tap is kept only for comparison and is never recorded.
        int last = main.footerSwitcher.getDisplayedChild() + 1;
        for (int t = 0; t < 15000 && !(main.projectsMapFragment.isDone() && !seen.isEmpty()); t += 16) {
            driver.frames(16);
            int state = main.footerSwitcher.getDisplayedChild() + 1;
            // Polls one 16 ms frame at a time, for at most 15 seconds, until the map is done and a
            // state has been seen. A state is added only when it differs from the last one
            // recorded.
            if (state != (seen.isEmpty() ? last : seen.get(seen.size() - 1))) {
                seen.add(state);
            }
        }
        // Unregistering keeps later searches from adding to a list that has already been returned.
        main.unregisterReceiver(end);
        return seen;
    }

    @Test
    public void footerFollowsTheSearch() {
        MainActivity main = main();
        // The first search finds projects. A location with no projects gives the no-projects
        // footer, and a stopped server gives the load error.
        assertEquals(List.of(ErrorMessages.SEARCHING, ErrorMessages.LOADING, ErrorMessages.PROJECTS_FOUND,
                ErrorMessages.MORE_PROJECTS), footersAfterTap(main, "refresh"));
        driver.step("location 10 10");
        assertEquals(List.of(ErrorMessages.SEARCHING, ErrorMessages.LOADING, ErrorMessages.DEFAULT,
                ErrorMessages.NO_PROJECTS), footersAfterTap(main, "refresh"));
        driver.step("location 40.7128 -74.0060");
        DeviceSetup.server.stop();
        assertEquals(List.of(ErrorMessages.SEARCHING, ErrorMessages.LOAD_ERROR), footersAfterTap(main, "refresh"));
    }

    @Test
    public void errorDialogsCloseOnAClick() throws Exception {
        // A fresh process: no error dialog has been shown (the flags are static).
        MainActivity.lostConnectionDialogShown = MainActivity.noConnectionDialogShown = false;
        // With the network off, a refresh shows the no-connection dialog with Settings and OK, and
        // btnRight closes it.
        MainActivity main = main();
        driver.step("network off");
        driver.step("tap refresh");
        driver.step("wait 1500");
        assertEquals("[Cannot connect, There is no network connection. Check your settings., Settings, OK]",
                AppDriver.texts(AppDriver.topDialog().getWindow().getDecorView()).toString());
        driver.step("tap btnRight");
        assertNull(AppDriver.topDialog());
        driver.step("network on");
        driver.step("tap refresh");
        done();
        // A completion sent by hand with result code -6 is expected to bring up the
        // slow-connection dialog.
        main.sendBroadcast(new Intent(DONE).setPackage(main.getPackageName())
                .putExtra("com.galverix.dodgemaps.app.communication.operation", ProjectSearchRequest.TAG)
                .putExtra("com.galverix.dodgemaps.app.communication.result_code", -6));
        driver.step("wait 100");
        assertEquals("Slow connection", AppDriver.texts(AppDriver.topDialog().getWindow().getDecorView()).get(0));
        driver.step("tap btnRight");
        assertNull(AppDriver.topDialog());
        // Steps through markers until the moreInfo text reads as locked; the loop has no other
        // limit.
        for (int marker = 1; !text("moreInfo").equals("Unlock project information"); marker++) {
            driver.step("marker " + marker);
        }
        // Clearing BillingHelper's static initialized flag through reflection makes the moreInfo
        // tap show the account dialog; the flag is set back afterwards.
        java.lang.reflect.Field ready = app.purchase.BillingHelper.class.getDeclaredField("initialized");
        ready.setAccessible(true);
        ready.setBoolean(null, false);
        driver.step("tap moreInfo");
        assertEquals("No Google account", AppDriver.texts(AppDriver.topDialog().getWindow().getDecorView()).get(0));
        driver.step("tap filterNoSelectedButton");
        assertNull(AppDriver.topDialog());
        ready.setBoolean(null, true);
        // With the server stopped, expanding a marker's panel is expected to raise the
        // connection-lost dialog.
        DeviceSetup.server.stop();
        driver.step("marker 3");
        driver.step("tap projectsSwitcherView");
        driver.step("wait 1000");
        assertEquals("Connection lost", AppDriver.texts(AppDriver.topDialog().getWindow().getDecorView()).get(0));
        driver.step("tap filterNoSelectedButton");
        assertNull(AppDriver.topDialog());
    }
}
