/*
 * Shows the splash layout and runs SplashTimeoutRunnable after 1500 ms, but only while the screen
 * is in front. onPause removes the pending runnable, and onRestart or onResume posts it again with
 * a fresh delay. Every resume also initialises BillingHelper with the application context and
 * reports the screen name to analytics.
 */
package com.galverix.dodgemaps.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import app.purchase.BillingHelper;

public class SplashActivity extends Activity {

	private static final String TAG = SplashActivity.class.getSimpleName();

    boolean paused = false;
    private Handler handler = new Handler();
	private Runnable timeoutRunnable = new SplashTimeoutRunnable(this);
	
    public SplashActivity() {
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
		// This 1500 ms post is removed in onPause and posted again on resume. The runnable is
		// then pending only while this screen is in front.
		this.handler.postDelayed(this.timeoutRunnable, 1500L);
	}

    @Override
    protected void onPause() {
        this.paused = true;
        this.handler.removeCallbacks(this.timeoutRunnable);
        super.onPause();
    }

	@Override
	protected void onRestart() {
	    super.onRestart();
        // Clearing paused here means the onResume that follows sees false and does not post a
        // second copy of the runnable.
        this.paused = false;
        this.handler.postDelayed(this.timeoutRunnable, 1500L);
	}

	@Override
	public void onResume() {
	    super.onResume();
        // Covers a pause and resume without a stop, when onRestart is not called.
        if (this.paused) {
            this.paused = false;
            this.handler.postDelayed(this.timeoutRunnable, 1500L);
        }

        BillingHelper.init(this.getApplicationContext());
        AnalyticsHelper.setScreenName(getString(R.string.analytics_splash_page));
	}
}
