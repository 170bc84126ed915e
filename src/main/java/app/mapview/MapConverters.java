/*
 * Static, stateless conversions between the public map model types and internal ones. They cover
 * degrees to rounded fixed-point integers, LatLng to FixedVec or E6Point, bounds to regions, and
 * camera, panorama and color formats.
 */
package app.mapview;

import android.graphics.Color;

import com.google.android.m4b.maps.bj.Marker;
import com.google.android.m4b.maps.streetview.PanoramaCamera;
import com.google.android.maps.model.CameraPosition;
import com.google.android.maps.model.CameraPositionBuilder;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.LatLngBounds;
import com.google.android.maps.model.StreetViewPanoramaCamera;
import com.google.android.maps.model.StreetViewPanoramaLink;

import geo.E6Point;

import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.RegionTest;

public final class MapConverters {

  public static int toE6(double degrees) {
    // Rounds to the nearest integer: 37.4219999 degrees gives 37421999.9, which becomes 37422000.
    return (int) Math.round(1e6 * degrees);
  }

  public static int premultiplyAlpha(int color) {
    // Each color channel is scaled by alpha / 255 with integer division, which truncates. For
    // example, red 200 at alpha 128 gives 25600 / 255 = 100.
    int a = Color.alpha(color);
    return Color.argb(a, Color.red(color) * a / 255, Color.green(color) * a / 255,
        Color.blue(color) * a / 255);
  }

  public static E6Point toE6Point(LatLng pointF) {
    return new E6Point(toE6(pointF.latitude), toE6(pointF.longitude));
  }

  public static RegionTest toBounds(LatLngBounds bounds) {
    // When the second corner's longitude is below the first's, its x is offset by 1 << 30, in the
    // same way as in GroundOverlayRenderer.
    if (bounds.b.longitude >= bounds.a.longitude) {
      return RegionTest.fromRect(new FixedRect(
          toInternalPoint(bounds.a), toInternalPoint(bounds.b)));
    }
    // Bounds cross the anti-meridian.
    return RegionTest.fromRect(new FixedRect(toInternalPoint(bounds.a),
                               toInternalPoint(bounds.b).plus(new FixedVec(1 << 30, 0))));
  }

  public static PanoramaCamera toStreetViewCamera(StreetViewPanoramaCamera camera) {
    // Maps pitch degrees onto a fraction: -90 gives 0, 0 gives 0.5 and 90 gives 1.
    float pitch = camera.b / 180.0f + 0.5f;
    return new PanoramaCamera(camera.c, pitch, camera.a);
  }

  public static CameraPosition toCameraPosition(camera.CameraPosition camera) {
    return new CameraPositionBuilder().setTarget(toLatLng(camera.getTarget()))
        .setZoom(camera.getZoom()).setTilt(camera.getTilt()).setBearing(camera.getBearing()).build();
  }

  public static LatLng toLatLng(FixedVec vec) {
    return new LatLng(vec.getLatitude(), vec.getLongitude());
  }

  public static StreetViewPanoramaCamera toPanoramaCamera(PanoramaCamera camera) {
    // A null camera gives null rather than an exception.
    if (camera == null) {
      return null;
    }
    return new StreetViewPanoramaCamera(camera.getZoom(), camera.getPitchDegrees(), camera.getYaw());
  }

  public static StreetViewPanoramaLink[] toPanoramaLinks(Marker[] links) {
    if (links == null) {
      return null;
    }
    // The output has the same length and order as the input, and each link is built from its
    // marker's panoId and heading.
    StreetViewPanoramaLink[] panoramaLinks = new StreetViewPanoramaLink[links.length];
    for (int i = 0; i < links.length; i++) {
      panoramaLinks[i] = new StreetViewPanoramaLink(1, links[i].panoId, links[i].heading);
    }
    return panoramaLinks;
  }

  public static int toE7(double degrees) {
    // Ten times the precision of toE6: 1.5 degrees gives 15000000.
    return (int) Math.round(1e7 * degrees);
  }

  public static FixedVec toInternalPoint(LatLng point) {
    return FixedVec.fromLatLng(point.latitude, point.longitude);
  }
}
