/*
 * Shows the FAQ screen: it reuses BaseActivity's setup, loads the FAQ layout and toolbar, and
 * makes two answer texts respond to link taps.
 */
package com.galverix.dodgemaps.app.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import analytics.AnalyticsHelper;

import com.galverix.dodgemaps.app.R;

/**
 * The FAQ activity to display FAQs with clickable links.
 */
public class FaqActivity extends BaseActivity
{

	@SuppressWarnings("unused")
	private String tag = FaqActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		// Set up the toolbar
		super.setupToolbar();

		setTitle(R.string.navigation_menu_faq);

		TextView q1 = (TextView) findViewById(R.id.faq_text_plans_answer);
		TextView q2 = (TextView) findViewById(R.id.faq_text_projects_answer);

		// Without LinkMovementMethod, links in these answers would display but not respond to
		// taps.
		q1.setMovementMethod(LinkMovementMethod.getInstance());
		q2.setMovementMethod(LinkMovementMethod.getInstance());

	}

    @Override
    public void onResume ()
    {
	    super.onResume();

		// Runs on every resume, so returning to this screen reports it again.
		AnalyticsHelper.setScreenName(getString(R.string.analytics_faq));
    }

}
