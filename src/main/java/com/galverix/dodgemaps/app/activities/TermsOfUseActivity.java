/*
 * Shows the terms of use text in a screen with the shared toolbar, with links in the text made
 * tappable by LinkMovementMethod. Each time the screen resumes, it reports its screen name to
 * analytics.
 */
package com.galverix.dodgemaps.app.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;

public class TermsOfUseActivity extends BaseActivity {
    private String tag = TermsOfUseActivity.class.getSimpleName();

    public TermsOfUseActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_terms_of_use);
        super.setupToolbar();
        setTitle(R.string.navigation_menu_terms);
        ((TextView) findViewById(R.id.terms_of_use_text_view)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.setScreenName(getString(R.string.analytics_terms_of_use));
    }
}
