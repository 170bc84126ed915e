/*
 * Drives the app from launch through AppDriver step strings to check the profile screen, push
 * registration and notifications, and the FAQ, terms and privacy pages. Each test starts the
 * driver and waits for startup, then checks results against the fake server in DeviceSetup, the
 * ids GcmClient has handed out, Robolectric's notification, toast and backup shadows, and the
 * intents the driver captured as leaving the app. The @After method stops the driver, so every
 * test begins from a fresh launch. Steps such as "tap id", "type id text", "back" and "push text"
 * act on the UI, and driver.find reads views back for checking.
 */
package com.galverix.dodgemaps.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.service.GcmManager;
import com.galverix.dodgemaps.launcher.AppDriver;
import com.galverix.dodgemaps.launcher.DeviceSetup;

import gcm.GcmClient;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The profile, push registration and messages, and the info pages, driven from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class ProfileTest {
    /**
     * Application context from Robolectric, used for colors, strings, shared preferences and the
     * notification service.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        // Stopping the driver after each test keeps one test's screens out of the next.
        driver.stop();
    }

    /**
     * The registration id the fake server holds for this device's IMEI; the first test expects
     * null once push is switched off.
     */
    private String registration() {
        return DeviceSetup.server.registration(DeviceSetup.IMEI);
    }

    /**
     * Every notification posted through the shadowed NotificationManager; the list is empty when
     * none was posted.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void profileSavesRegistersBacksUpAndPostsTheForm() {
        driver.start();
        // The wait gives startup, including push registration, time to finish before the server's
        // id is read.
        driver.step("wait 2000");
        String id = registration();
        // The server must hold the newest id GcmClient handed out, which is the last element of
        // its list.
        assertEquals(GcmClient.registered.get(GcmClient.registered.size() - 1), id);

        driver.step("tap navigationMenuYourProfile");
        driver.step("tap checkBoxUserProfileSendInfo");
        // Ticking send-info makes the company field required, which the hint shows in red.
        assertEquals(app.getColor(R.color.red), ((EditText) driver.find("editTextFirm")).getCurrentHintTextColor());
        for (String step : new String[] {"editTextName Ann", "editTextLastName Lee", "editTextPhone 212-555-0100",
                "editTextFirm Lee Builders", "editTextOccupation Estimator", "editTextEmail ann@"}) {
            driver.step("type " + step);
        }
        // "ann@" is not a valid work email, so back is refused: a toast is shown and the profile
        // stays on top.
        driver.step("back");
        assertEquals(app.getString(R.string.enter_work_email_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.top() instanceof UserProfileActivity);

        driver.step("type editTextEmail ann@lee.example");
        driver.step("tap pushNotificationSwitch");
        // The backup count is taken before the save, so the later greater-than check proves the
        // save itself asked for a backup.
        int backups = shadowOf(new BackupManager(app)).getDataChangedCount();
        // Leaving with a valid email saves: push was switched off, so the registration is gone,
        // and the form is posted to the server.
        driver.step("back");
        assertTrue(driver.top() instanceof MainActivity);
        assertNull(registration());
        Map<String, String> form = DeviceSetup.server.forms().get(0);
        // The posted fields are joined in a fixed order; the trailing "Y" is the directory flag
        // set by the send-info checkbox.
        assertEquals("Ann|Lee|ann@lee.example|Lee Builders|Estimator|212-555-0100|Y", String.join("|", form.get("first_name"),
                form.get("last_name"), form.get("email_address"), form.get("company"), form.get("title"),
                form.get("business_phone"), form.get("dodge_directory_flag")));
        assertTrue(shadowOf(new BackupManager(app)).getDataChangedCount() > backups);

        // Push off: a message shows nothing. Switched on again, the device is registered again.
        driver.step("push Not shown");
        // With push off, an incoming message posts no notification.
        assertTrue(notifications().isEmpty());
        driver.step("tap navigationMenuYourProfile");
        // The reopened profile shows the saved email, so the save persisted.
        assertEquals("ann@lee.example", ((EditText) driver.find("editTextEmail")).getText().toString());
        driver.step("tap pushNotificationSwitch");
        driver.step("back");
        // Switching push back on registers again, and the server gets the same id that was read at
        // the start of the test.
        assertEquals(id, registration());
    }

    @Test
    public void storedIdOfThisVersionIsReusedAtStart() {
        // The id and version are committed before start, so startup finds a stored id for this
        // version and reuses it instead of asking for a new one.
        app.getSharedPreferences("GCM_PREFERENCES", 0).edit().putString("PROPERTY_REG_ID", "APA91stored")
                .putInt("PROPERTY_APP_VERSION", 1).commit();
        // Ids handed out so far; an unchanged count after start proves no new registration was
        // made.
        int handedOut = GcmClient.registered.size();
        driver.start();
        driver.step("wait 2000");
        assertEquals("APA91stored", registration());
        assertEquals(handedOut, GcmClient.registered.size());
        // Stored under another version, the id is no longer valid.
        app.getSharedPreferences("GCM_PREFERENCES", 0).edit().putInt("PROPERTY_APP_VERSION", 0).commit();
        // The version is changed after startup and no restart happens, yet getRegistrationId
        // already returns an empty string.
        assertEquals("", GcmManager.getRegistrationId());
    }

    @Test
    public void pushShowsGreetingMessageAndMailActionAndOpensSplash() {
        driver.start();
        driver.step("wait 2000");
        driver.step("push Three new projects near you");
        Notification n = notifications().get(0);
        // The expected title depends on the current hour: below 12 is morning, 12 to 17 afternoon,
        // 18 on evening; at hour 14, "Good afternoon".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(hour < 12 ? "Good morning" : hour < 18 ? "Good afternoon" : "Good evening",
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Three new projects near you", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // "notification 0" fires the first action of the notification; the mail intent lands in
        // driver.outside, and its scheme-specific part is the address.
        driver.step("notification 0");
        assertEquals("support@mail.example", driver.outside.get(0).getData().getSchemeSpecificPart());
        // Without an index the step fires the notification's own intent, which opens
        // SplashActivity.
        driver.step("notification");
        assertTrue(driver.top() instanceof SplashActivity);
    }

    @Test
    public void infoPagesShowTheirTextsAndOpenTheirLinks() {
        driver.start();
        driver.step("wait 2000");
        // Each row holds the drawer item to tap, the id of the text view, and the URL that text
        // ends with and that its link opens.
        String[][] pages = {{"navigationMenuFAQ", "faq_text_projects_answer", "https://www.provider.example/reports"},
                {"navigationMenuTerms", "terms_of_use_text_view", "https://www.provider.example/terms"},
                {"navigationMenuPolicy", "privacy_policy_text_view", "https://www.provider.example/privacy"}};
        for (String[] page : pages) {
            driver.step("tap " + page[0]);
            // The first text collected from the view must end with the page's URL.
            assertTrue(AppDriver.texts(driver.find(page[1])).get(0).endsWith(page[2]));
            driver.step("link " + page[1]);
            // The newest intent that left the app is the one the link just fired.
            Intent view = driver.outside.get(driver.outside.size() - 1);
            assertEquals(Intent.ACTION_VIEW + " " + page[2], view.getAction() + " " + view.getDataString());
            // Back returns to the main screen, so the next drawer item can be tapped; after the
            // loop MainActivity is on top.
            driver.step("back");
        }
        assertTrue(driver.top() instanceof MainActivity);
    }
}
