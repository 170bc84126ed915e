package com.google.android.m4b.maps.streetview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

/**
 * Utility class that provides various utility methods used throughout.
 */
public final class PanoramaUtil {
  /**
   * Utility method for logging to the Android log
   */
  public static void log(int level, String string) {
    Log.println(level, "Google Maps Android API", string);
  }

  /**
   * Returns true if hardware acceleration is enabled for this activity.
   */
  @SuppressWarnings("deprecation")
  public static boolean isHardwareAccelerated(Activity activity) {
    // The window flag is checked first. Only when it is unset do the activity's manifest flags
    // decide.
    if ((activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
      final PackageManager packageManager = activity.getPackageManager();
      try {
        // 128 == PackageManager.GET_META_DATA
        ActivityInfo info = packageManager.getActivityInfo(activity.getComponentName(), 128);
        // 0x200 == ActivityInfo.FLAG_HARDWARE_ACCELERATED
        return ((info.flags & 0x200) != 0);
      } catch (PackageManager.NameNotFoundException e) {
        // Ignore Name not found exceptions.
      }
      // Reached when the activity component cannot be found.
      return false;
    } else {
      return true;
    }
  }

  /**
   * Method for detecting if the Google Play Services are installed on this
   * device.
   */
  public static boolean isGooglePlayServicesInstalled(Context context) {
    boolean installed;
    final PackageManager packageManager = context.getPackageManager();
    try {
      // Only the package's presence matters; flags 0 requests no extra package details.
      packageManager.getPackageInfo("com.google.android.gms", 0);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      installed = false;
    }

    return installed;
  }

  /**
   * Determine if the panorama is supported. Requires the setting and API
   * level 14 or higher, then consults further checks.
   */
  public static boolean isFeatureAvailable(boolean setting) {
    boolean available = false;
    // Requires the setting and API 14 or higher. A true from by.a_2.a() disables it, and any
    // exception there is ignored. Then ap.g_2.c().e() decides when d() is true; otherwise API 16
    // or higher alone enables it.
    if (setting && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      try {
        if (by.a_2.a()) {
          return false;
        }
      } catch (Exception e) {
        // Ignore any exception from this check and continue.
      }
      if (ap.g_2.c().d()) {
        available = ap.g_2.c().e();
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          available = true;
        }
      }
    }
    return available;
  }

  /**
   * Returns true if the device is a tablet, false if it is a phone.
   */
  public static boolean isTablet(Context context) {
    // Width and height in inches are pixels over dpi. For example, 720/320 and 1280/320 give 2.25
    // and 4.0, a diagonal of about 4.59, so a phone.
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // Consider a diagonal of less than 5.0" as a phone.
    return Math.hypot(dm.widthPixels / dm.xdpi,
        dm.heightPixels / dm.ydpi) >= 5.0;
  }
}
