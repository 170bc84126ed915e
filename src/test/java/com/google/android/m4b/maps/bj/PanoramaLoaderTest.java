/*
 * Checks PanoramaLoader, whose requests by id or by position go to PanoramaServer. Answers are
 * stored in the shared PanoramaCache and handed to the listener through the main looper. publish()
 * registers a panorama with the server, and idle() runs the main looper's pending tasks so posted
 * answers reach the listener.
 */
package com.google.android.m4b.maps.bj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PanoramaLoaderTest {
  private final List<PanoramaInfo> answers = new ArrayList<>();
  /**
   * Collects every answer in delivery order.
   */
  private final PanoramaListener listener = answers::add;
  private final PanoramaCache cache = new PanoramaCache();
  private final PanoramaLoader loader = new PanoramaLoader(cache);

  private static PanoramaInfo publish(String id, double lat, double lng) {
    PanoramaInfo p = new PanoramaInfo(id, lat, lng, new Marker[0], 0, 0, 0, null, false, -1);
    PanoramaServer.publish(p);
    return p;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void asksTheServerOnceThenTheCacheAndHandsTheAnswerOn() throws InterruptedException {
    PanoramaInfo pano = publish("loader-1", 48.1, 11.5);
    assertTrue(loader.requestPanorama(listener, "loader-1", null, null, false, false));
    // An equal request is refused while the first is pending.
    assertFalse(loader.requestPanorama(listener, " loader-1 ", null, null, false, false));
    idle();
    assertEquals(List.of(pano), answers);
    // The server's answer is stored in the cache under its id.
    assertSame(pano, cache.getPanorama("loader-1"));

    // The repeat request is served from the cache; the loop polls for up to 200 × 10 ms = 2 s for
    // the second answer to be posted.
    assertTrue(loader.requestPanorama(listener, "loader-1", null, null, false, false));
    for (int i = 0; i < 200 && answers.size() < 2; i++) {
      Thread.sleep(10);
      idle();
    }
    assertEquals(List.of(pano, pano), answers);
  }

  @Test
  public void findsTheNearestPanoramaToAPositionAndDropsStaleAnswers() {
    publish("loader-far", 10.0, 20.0);
    PanoramaInfo near = publish("loader-near", 10.0001, 20.0);
    // Nothing is published near (5, 5), and the second request replaces the first. Near is 0.0001
    // degrees of latitude from the target, and far is 0.0002.
    loader.requestPanorama(listener, null, new LatLng2(5, 5), null, false, false);
    loader.requestPanorama(listener, null, new LatLng2(10.0002, 20.0), null, false, false);
    idle();
    // The first request was replaced before its answer (none there) came.
    assertEquals(List.of(near), answers);
  }

  @Test
  public void resolvesPanoramaIdsForRequests() {
    publish("loader-id", 1, 1);
    List<String> ids = new ArrayList<>();
    // Both id requests are accepted, and the unknown id resolves to null, in request order.
    assertTrue(loader.requestPanoramaById((request, id) -> ids.add(id), "loader-id", 10, false));
    assertTrue(loader.requestPanoramaById((request, id) -> ids.add(id), "unknown", 10, false));
    idle();
    assertEquals(java.util.Arrays.asList("loader-id", null), ids);
  }
}
