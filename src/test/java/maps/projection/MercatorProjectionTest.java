package maps.projection;

import static org.junit.Assert.*;

import android.graphics.Point;

import com.google.android.maps.model.CameraPosition;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.VisibleRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MercatorProjectionTest {
  private static MercatorProjection at(LatLng target, int paddingLeft) {
    // Camera zoom 1 at zoom level 1: the world is 512 pixels wide.
    return new MercatorProjection(new CameraPosition(target, 1, 0, 0), 200, 100, 1, paddingLeft, 0, 0, 0);
  }

  @Test
  public void convertsBetweenPositionsAndScreenPoints() {
    MercatorProjection projection = at(new LatLng(0, 0), 0);
    assertEquals(new Point(100, 50), projection.a(new LatLng(0, 0)));
    assertEquals(new Point(228, 50), projection.a(new LatLng(0, 90)));
    assertEquals(new LatLng(0, 90), projection.a(new Point(228, 50)));
    Point north = projection.a(new LatLng(45, 0));
    assertTrue(north.y < 50);
    assertEquals(45, projection.a(north).latitude, 0.5);
    // The camera target sits at the centre of the padded area.
    assertEquals(new Point(150, 50), at(new LatLng(0, 0), 100).a(new LatLng(0, 0)));
  }

  @Test
  public void visibleRegionHoldsTheCornersOfThePaddedView() {
    VisibleRegion region = at(new LatLng(0, 0), 100).a();
    MercatorProjection projection = at(new LatLng(0, 0), 100);
    assertEquals(projection.a(new Point(100, 0)), region.farLeft);
    assertEquals(projection.a(new Point(200, 100)), region.nearRight);
    assertEquals(region.nearLeft, region.latLngBounds.a);
    assertEquals(region.farRight, region.latLngBounds.b);
    // The padded view starts 50 pixels left of the camera: 50 / 512 of 360 degrees.
    assertEquals(-35.15625, region.nearLeft.longitude, 1e-9);
  }

  @Test
  public void pointsWrapToTheWorldCopyNearestTheCamera() {
    // 20 degrees east across the 180th meridian, not 340 degrees west.
    Point p = at(new LatLng(0, 170), 0).a(new LatLng(0, -170));
    assertEquals(100 + 20 * 512 / 360.0, p.x, 1.0);
  }
}
