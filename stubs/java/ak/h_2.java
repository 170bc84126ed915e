// Stand-in for the maps engine's copyright server connection. No imagery is served here, so every
// request is answered at once with no copyright notices.
package ak;

import com.google.android.m4b.maps.streetview.bw_2;

import java.util.Collections;

public final class h_2 {
  private static final h_2 INSTANCE = new h_2();

  public static h_2 a() {
    return INSTANCE;
  }

  public void c(bw_2 request) {
    request.a(Collections.emptyList());
  }
}
