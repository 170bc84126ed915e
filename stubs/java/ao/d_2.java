// Stand-in for the maps engine's camera conversion: an API panorama camera as a renderer camera.
package ao;

import com.google.android.m4b.maps.streetview.PanoramaCamera;
import com.google.android.maps.model.StreetViewPanoramaCamera;

public final class d_2 {
  private d_2() {
  }

  /** Bearing becomes yaw; tilt in degrees becomes the pitch fraction (0.5 straight ahead). */
  public static PanoramaCamera a(StreetViewPanoramaCamera camera) {
    return new PanoramaCamera(camera.c, camera.b / 180f + 0.5f, camera.a);
  }
}
