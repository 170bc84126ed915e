/*
 * Receives push registration outcomes through RegistrationCallback and logs each one under
 * MainActivity.TAG. The three failure cases each show a toast built from DodgeApp's application
 * context rather than from an activity.
 */
package com.galverix.dodgemaps.app.activities;

import android.content.Context;
import android.util.Log;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.service.RegistrationCallback;
import app.util.AppUtils;
import com.google.android.gms.common.GooglePlayServicesUtil;

final class RegistrationListener
  implements RegistrationCallback {
  @Override
  public final void onRegistrationFailed()
  {
    Log.i(MainActivity.TAG, "OnRegistrationFailed");
    Context appContext = DodgeApp.getAppContext();
    AppUtils.showToast(appContext, appContext.getString(R.string.google_error_registration_failed));
  }

  @Override
  public final void onPlayServicesError(int errorCode)
  {
    Log.i(MainActivity.TAG, "OnUserRecoverableError");
    Context appContext = DodgeApp.getAppContext();
    // GooglePlayServicesUtil.getErrorString turns the numeric code into text, which fills the
    // string resource's single format argument.
    AppUtils.showToast(appContext, appContext.getString(R.string.google_error_user_recoverable, new Object[] { GooglePlayServicesUtil.getErrorString(errorCode) }));
  }

  @Override
  public final void onRegistered(String registrationId)
  {
    Log.i(MainActivity.TAG, "OnRegistrationSuccess");
    // Success only forwards the id to MainActivity.registerForPushNotifications, with no toast.
    MainActivity.registerForPushNotifications(registrationId);
  }

  @Override
  public final void onUnsupportedDevice()
  {
    // A device without usable Play services gets its own message, distinct from a failed
    // registration.
    Log.i(MainActivity.TAG, "OnGooglePlayServicesUnavailable");
    Context appContext = DodgeApp.getAppContext();
    AppUtils.showToast(appContext, appContext.getString(R.string.google_error_services_unavailable));
  }
}
