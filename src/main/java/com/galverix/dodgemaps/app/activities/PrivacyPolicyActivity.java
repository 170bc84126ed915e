/*
 * Shows the privacy policy text in a screen with the shared toolbar, with links in the text made
 * tappable by LinkMovementMethod. Each time the screen resumes, it reports its screen name to
 * analytics.
 */
package com.galverix.dodgemaps.app.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;

public class PrivacyPolicyActivity extends BaseActivity {
    private String tag = PrivacyPolicyActivity.class.getSimpleName();

    public PrivacyPolicyActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        super.setupToolbar();
        setTitle(R.string.navigation_menu_policy);
        ((TextView) findViewById(R.id.privacy_policy_text_view)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume(){
        super.onResume();
        AnalyticsHelper.setScreenName(getString(R.string.analytics_privacy_policy));
    }
}
