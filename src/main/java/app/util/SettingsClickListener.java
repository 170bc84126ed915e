/*
 * Click listener that opens the system Settings screen from the activity it was given;
 * createNoConnectionDialog attaches it to its left button.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final Activity activity;

    SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intentSettings = new Intent(android.provider.Settings.ACTION_SETTINGS);
        activity.startActivity(intentSettings);
    }
}
