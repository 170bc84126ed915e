/*
 * Checks the value rules of LatLng and the results of the LatLngBounds and CameraPosition builders
 * by comparing them with objects made directly.
 */
package com.google.android.maps.model;

import static org.junit.Assert.*;

import org.junit.Test;

public class ModelBuildersTest {
  @Test
  public void latLngClampsLatitudeAndWrapsLongitude() {
    // Latitude 95 is clamped to 90; longitude 190 is wrapped by 360 to -170.
    LatLng p = new LatLng(95, 190);
    assertEquals(90, p.latitude, 0);
    assertEquals(-170, p.longitude, 0);
    // Longitude 180 wraps to -180, so 180 itself is stored as -180.
    assertEquals(-180, new LatLng(-100, 180).longitude, 0);
  }

  @Test
  public void boundsBuilderCoversIncludedPoints() {
    LatLngBounds bounds = new LatLngBoundsBuilder().include(new LatLng(10, 20))
        .include(new LatLng(-5, 30)).include(new LatLng(0, 25)).build();
    assertEquals(new LatLngBounds(new LatLng(-5, 20), new LatLng(10, 30)), bounds);
  }

  @Test
  public void boundsBuilderTakesTheShortWayAcrossThe180thMeridian() {
    // Going east from 170 to -170 spans 20 degrees across the 180th meridian against 340 going
    // west, so the bounds run from 170 to -170 and 179 falls inside.
    LatLngBounds bounds = new LatLngBoundsBuilder().include(new LatLng(1, 170))
        .include(new LatLng(2, -170)).include(new LatLng(1.5, 179)).build();
    assertEquals(new LatLngBounds(new LatLng(1, 170), new LatLng(2, -170)), bounds);
    // West of the range is nearer to 160 than east is, so the west edge moves.
    bounds = new LatLngBoundsBuilder().include(new LatLng(1, 170))
        .include(new LatLng(2, -170)).include(new LatLng(0, 160)).build();
    assertEquals(new LatLng(0, 160), bounds.a);
  }

  @Test(expected = IllegalStateException.class)
  public void boundsBuilderRefusesToBuildWithoutPoints() {
    new LatLngBoundsBuilder().build();
  }

  @Test
  public void cameraPositionBuilderCopiesAndChangesACamera() {
    CameraPosition start = new CameraPositionBuilder().setTarget(new LatLng(45, 7)).setZoom(10)
        .setBearing(90).setTilt(30).build();
    assertEquals(new CameraPosition(new LatLng(45, 7), 10, 90, 30), start);
    assertEquals(new CameraPosition(new LatLng(45, 7), 15, 90, 30),
        new CameraPositionBuilder(start).setZoom(15).build());
  }
}
