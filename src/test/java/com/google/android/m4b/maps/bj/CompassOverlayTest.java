/*
 * Draws the street-view compass overlay against a recording GL10 proxy. It checks which GL calls
 * are made, which marker arrows are exposed as accessibility virtual views, and the hide time
 * after a touch. gl() wraps the proxy in GLMatrixWrapper and logs each method name into calls.
 */
package com.google.android.m4b.maps.bj;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Rect;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

import com.google.android.m4b.maps.streetview.PanoramaCamera;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompassOverlayTest {
  private final List<String> calls = new ArrayList<>();

  /** Records the GL calls made; answers a maximum texture size of 2048. */
  private GL10 gl() {
    // The handler returns null and logs every method name; glGetIntegerv writes 2048 into the
    // caller's array at the offset passed as args[2].
    return GLMatrixWrapper.wrap((GL10) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {GL10.class}, (proxy, method, args) -> {
          calls.add(method.getName());
          if (method.getName().equals("glGetIntegerv")) {
            ((int[]) args[1])[(Integer) args[2]] = 2048;
          }
          return null;
        }));
  }

  @Test
  public void compassMarksTheDirectionsOfItsMarkers() {
    Application context = RuntimeEnvironment.getApplication();
    CompassOverlay compass = new CompassOverlay(context, new ViewTransform(400, 300), new View(context));
    // One named marker at heading 0 and one unnamed marker at heading 180.
    Marker[] markers = {new Marker("a", "Main St", 0, 0, 0xffffffff), new Marker("b", null, 180, 4, 0xffffffff)};
    compass.setPanorama(new PanoramaInfo("p", 0, 0, markers, 0, 0, 0, new String[0], false, -1), 400, 300);
    // Drawing at 1500 falls within 2 s of the touch at 1000, which ends at 1000 + 2000 = 3000, the
    // hide time asserted below.
    compass.setLastTouchTime(0, 1000);
    // Yaw 170 is 10 degrees from the marker at 180 and 170 degrees from the one at 0.
    PanoramaCamera camera = new PanoramaCamera(170, 0.5f, 0);
    compass.drawOverlay(gl(), camera, 1500);

    // Only the named marker gets a label; both arrows are drawn.
    assertEquals(1, calls.stream().filter("glGenTextures"::equals).count());
    // Two glDrawElements calls per arrow, with two arrows.
    assertEquals(2 * 2, calls.stream().filter("glDrawElements"::equals).count());
    // Only the arrow ahead is on screen; its accessibility node describes its direction.
    List<Integer> ids = new ArrayList<>();
    compass.getVisibleVirtualViews(ids);
    // Facing 170, only the arrow of marker 1, at 180 and described as "South", is on screen.
    assertEquals(List.of(1), ids);
    AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.obtain();
    compass.onPopulateNodeForVirtualView(1, node);
    assertEquals("South", node.getContentDescription());
    Rect bounds = new Rect();
    node.getBoundsInParent(bounds);
    // A hit test at the node's centre returns its id; a point off the view returns
    // Integer.MIN_VALUE, meaning no virtual view.
    assertEquals(1, compass.getVirtualViewAt(bounds.centerX(), bounds.centerY()));
    assertEquals(Integer.MIN_VALUE, compass.getVirtualViewAt(-10, -10));
    // Within 2 s of the touch the marker nearest the camera's heading is the focused one.
    assertEquals(3000, compass.getHideTime());
    assertEquals(1, PanoramaInfo.indexOfClosestMarker(markers, camera.getYaw()));
  }
}
