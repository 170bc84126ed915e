/*
 * Stand-in for a device that starts the app: runs it under Robolectric from its launcher activity,
 * SplashActivity, with the local replacement server running and the app pointed at it, a device
 * location set and Play services' stand-ins in place. Follows the app from screen to screen, saves
 * a PNG of each screen under target/screens/ and prints the activity shown and its visible texts.
 * An optional file of user steps drives it (one step a line, # starts a comment):
 *   tap <id>[#n][/c]      click the view with that id name (in the top dialog, else the activity; #n: the n-th, 0 = first;
 *                         /c: its c-th child, 0 = first)
 *   type <id> <text>      set the text of an EditText
 *   menu <id>             pick the options-menu item with that id name
 *   marker <n>            tap the n-th marker on the map (0 = the first)
 *   item <id> <n>         tap the n-th row of a list view
 *   swipe <id> <dx> <dy>  drag across a view by dx, dy pixels
 *   back                  press back
 *   wait <ms>             let time pass
 *   sleep <ms>            let real time pass (for timers on their own threads), then a moment of device time
 *   location <lat> <lng>  set the device location (its GPS reports it every second)
 *   locationoff           switch the location providers off
 *   network on|off        switch the device's network on or off
 *   push <text>           deliver a push message to the app's GCM receiver
 *   install <package>     install an app that takes text shares (e.g. com.facebook.katana)
 *   account on|off        sign the device in to, or out of, its Google account (-Dlauncher.account=off: starts out)
 *   notification [n]      tap the latest notification (n: its n-th action button, 0 = first)
 *   link <id> [n]         tap the n-th link (0 = first) in the text view with that id name
 *   rotate                turn the device: the screen on top is made again from its saved state
 *   screen                print and save the current screen
 */
package com.galverix.dodgemaps.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galverix.dodgemaps.app.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public final class Launcher {

    public static void main(String[] args) {
        System.setProperty("launcher.steps", args.length > 0 ? args[0] : "");
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One run of the app; JUnit hands it to Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = AppDriver.SCREEN)
    public static class Run {
        @Test
        public void run() throws Exception {
            AppDriver driver = new AppDriver().start();
            try {
                driver.show();
                driver.frames(2000);
                driver.follow();
                driver.show();
                String steps = System.getProperty("launcher.steps", "");
                if (!steps.isEmpty()) {
                    driver.run(steps);
                }
            } finally {
                driver.stop();
            }
        }
    }
}
