/*
 * Tests the project details screen reached from the main screen's list, and holds static helpers
 * that UnlockPurchaseTest reuses. freshProcess resets static fields before each test, toMap writes
 * returning-user preferences and starts the app until the map is reached, and open goes on from
 * there to the list and taps a row. text, shown, dialog and lastStarted read the resulting screen
 * back. The @After method stops the driver.
 */
package com.galverix.dodgemaps.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.purchase.BillingHelper;
import app.util.AppUtils;
import com.galverix.dodgemaps.app.fragments.ProjectsPageFragment;
import com.galverix.dodgemaps.launcher.AppDriver;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The project details screen, opened from the main screen's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class ProjectDetailsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    final AppDriver driver = new AppDriver();

    /** What a fresh app process holds: statics left by earlier tests in this JVM are cleared. */
    static void freshProcess() throws Exception {
        // Every static, non-final field of these three classes is reset: booleans to false, ints
        // to 0, and every other type to null.
        for (Class<?> c : new Class<?>[] {BillingHelper.class, AppUtils.class, ProjectsPageFragment.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // The (Object) cast gives the conditional a reference type, so the null branch
                    // is passed as null instead of being unboxed and throwing.
                    f.set(null, f.getType() == boolean.class ? false : f.getType() == int.class ? (Object) 0 : null);
                }
            }
        }
        // Hits recorded in p_2 are cleared so later checks see only this test's hits.
        com.google.android.gms.analytics.p_2.hits.clear();
    }

    /** From the start to the map, as a returning user gets there, until the projects around are shown. */
    static MainActivity toMap(AppDriver driver) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Both preferences are committed before start, so startup reads them as a returning user's
        // settings.
        app.getSharedPreferences("com.galverix.dodgemaps.app", 0).edit().putBoolean("firstrun", false).commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
        // The two waits run in sequence, 7000 ms of driver time before the map is read.
        driver.start().step("wait 2000");
        driver.step("wait 5000");
        // The cast throws if the map screen is not on top, so the helper also checks that it got
        // there.
        return (MainActivity) driver.top();
    }

    /** Then to the list, and a tap on its row: the details of that project, once its report is in. */
    static ProjectDetailsActivity open(AppDriver driver, int row) {
        toMap(driver);
        driver.step("menu action_toggle_view");
        // The row index is zero-based; row 2 is the third project in the list.
        driver.step("item project_list_view " + row);
        return (ProjectDetailsActivity) driver.top();
    }

    static String text(AppDriver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * Index of the child on show; the tests read 0 as locked and 1 as unlocked.
     */
    static int shown(AppDriver driver, String switcher) {
        return ((ViewSwitcher) driver.find(switcher)).getDisplayedChild();
    }

    static List<String> dialog() {
        // Texts of the top dialog's window; if no dialog is open this throws, because topDialog
        // would be null.
        return AppDriver.texts(AppDriver.topDialog().getWindow().getDecorView());
    }

    /** The last activity the app asked to start (Robolectric keeps them newest first). */
    static Intent lastStarted() {
        // Returns null when no started activity is left to read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void detailsPageThroughProjectsShareShowOnMapAndBack() {
        ProjectDetailsActivity details = open(driver, 2);
        // Opening row 2 puts the pager at position 2, so list rows and pager positions line up.
        assertEquals(2, details.pagerFragment.getCurrentPosition());
        driver.step("tap nextProjectLayout");
        // The wait lets the page change settle before the position is read.
        driver.step("wait 1000");
        assertEquals(3, details.pagerFragment.getCurrentPosition());

        driver.step("menu action_share");
        // Share starts a chooser; the mail intent itself is carried in its EXTRA_INTENT.
        Intent mail = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject names project 201500110002, the project on page 3, not the 201500110001
        // opened from row 2.
        assertEquals("Construction project 201500110002", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        driver.step("menu action_show_on_map");
        MainActivity main = (MainActivity) driver.top();
        assertTrue(main.projectsMapFragment.isVisible());
        // The map selects the same position, 3, that the details page showed.
        assertEquals(3, main.selectedPosition);

        driver.step("menu action_toggle_view");
        driver.step("item project_list_view 0");
        // Back from details opened out of the list returns to the same MainActivity, still showing
        // the list, so the map fragment is not visible.
        driver.step("back");
        assertTrue(driver.top() == main);
        assertFalse(main.projectsMapFragment.isVisible());
    }

    @Test
    public void pageShowsTheReportAndOpensItsWebPage() {
        open(driver, 2);
        assertEquals("Office Buildings", text(driver, "projectType"));
        assertEquals("Private", text(driver, "ownerTypeText"));
        assertEquals("1 Building / 12 Story above grade / 0 Story below grade / 85000 Total square feet / Building Frame: Steel",
                text(driver, "propertiesText"));
        // Only the shape of the date is checked: two digits, two digits and four digits separated
        // by slashes.
        assertTrue(text(driver, "publishedDateText").matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Interiors, Alteration", text(driver, "constructionTypeText"));
        assertTrue(text(driver, "projectDescription").contains("Tenant fit-out of floors 20 to 31."));
        driver.step("tap projectDescription");
        // A tap on the description expands it to unlimited lines.
        assertEquals(Integer.MAX_VALUE, ((TextView) driver.find("projectDescription")).getMaxLines());

        driver.step("tap popOverButton");
        Intent web = lastStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("http://projects.example/"));
        // The report number is passed as the dr parameter in the middle of the query string.
        assertTrue(web.getDataString().contains("&dr=201500110001&"));
    }

    @Test
    public void statusUnlocksOnceAValidWorkEmailIsEntered() {
        open(driver, 2);
        // Both status and trades start on their locked child.
        assertEquals(0, shown(driver, "projectStatusSwitcher"));
        assertEquals(0, shown(driver, "tradesSwitcher"));
        driver.step("tap projectStatusButton");
        assertTrue(dialog().contains("Unlock the project status"));
        // The center button moves from the unlock offer to entering a work email.
        driver.step("tap btnCenter");
        assertTrue(dialog().contains("Your work e-mail"));
        // The confirm button stays disabled until something is typed.
        assertFalse(driver.find("btnRight").isEnabled());
        driver.step("type enterInfo not-an-email");
        driver.step("tap btnRight");
        assertEquals("Please enter a valid e-mail address", ShadowToast.getTextOfLatestToast());
        // An invalid address is refused with a toast and nothing is stored, so the field reads as
        // an empty string.
        assertEquals("", AppUtils.getUserField(driver.top(), EnterInfoType.EMAIL));

        driver.step("type enterInfo me@firm.example");
        driver.step("tap btnRight");
        assertEquals("me@firm.example", AppUtils.getUserField(driver.top(), EnterInfoType.EMAIL));
        assertTrue(dialog().contains("Your profile has been updated"));
        // A valid email unlocks the status, but trades stay on child 0.
        assertEquals(1, shown(driver, "projectStatusSwitcher"));
        assertEquals("Bids Requested", text(driver, "projectStatusText"));
        assertEquals(0, shown(driver, "tradesSwitcher"));
        // After 4200 ms the confirmation dialog has closed by itself.
        driver.step("sleep 4200");
        assertNull(AppDriver.topDialog());
    }
}
