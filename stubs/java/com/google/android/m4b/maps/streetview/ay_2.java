// Stand-in for the maps engine's copyright toast helper.
package com.google.android.m4b.maps.streetview;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class ay_2 {
  private ay_2() {
  }

  /** Whether copyright notices are shown in this context. */
  public static boolean a(Context context) {
    return context != null;
  }

  public static void a(View view, String text) {
    Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG).show();
  }
}
