package com.galverix.dodgemaps.app.activities;

import android.content.Intent;

/**
 * Ends the splash screen: unless it is paused, opens the main screen and closes the splash.
 */
final class SplashTimeoutRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashTimeoutRunnable(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public final void run() {
        if (!splashActivity.paused) {
            splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
            splashActivity.finish();
        }
    }
}
