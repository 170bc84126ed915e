/*
 * Builds SplashActivity directly, advances the main looper by 1500 ms of simulated time, and
 * checks that it started MainActivity and finished itself. The first test then builds MainActivity
 * from the captured intent and checks that its map fragment resumed and that m_2.a() returns
 * MainActivity's resources. The second test adds a pause and resume before the delay runs out.
 */
package com.galverix.dodgemaps.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.m4b.maps.streetview.m_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor runs every task due within 1500 ms, so the splash must start the main screen
        // within that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the captured intent, so whatever the splash put in it reaches
        // the main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Running the posted tasks lets the map fragment reach the resumed state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().projectsMapFragment.isResumed());
        assertSame(main.get().getResources(), m_2.a()); // the maps engine was initialized on the app's resources
    }

    @Test
    public void splashPausedAndResumedStillOpensMainScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().resume(); // e.g. a translucent window covered it for a moment
        // After a pause and resume, the same 1500 ms still ends with the main screen started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
