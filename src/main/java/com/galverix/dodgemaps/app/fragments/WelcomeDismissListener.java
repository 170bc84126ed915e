/*
 * Click handler that dismisses the welcome fragment when tapped.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class WelcomeDismissListener implements View.OnClickListener {
    final WelcomeFragment welcomeFragment;

    WelcomeDismissListener(WelcomeFragment pageFragment) {
        welcomeFragment = pageFragment;
    }

    @Override
    public final void onClick(View v) {
        welcomeFragment.dismiss();
    }
}
