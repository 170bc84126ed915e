/*
 * Drives a PanoramaFragmentImpl through a fresh start and then a restore, against a panorama
 * record published to PanoramaServer beforehand. The record, the options and the fragment share
 * the id "view-1" and the position 52.5, 13.4. After each fragment start the test calls idle()
 * before reading any result. The saved Bundle is the only link between the first fragment and the
 * second.
 */
package com.google.android.m4b.maps.streetview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;
import com.google.android.m4b.maps.bj.Marker;
import com.google.android.m4b.maps.bj.PanoramaInfo;
import com.google.android.m4b.maps.bj.PanoramaServer;
import com.google.android.m4b.maps.r.t_2;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.StreetViewPanoramaCamera;
import com.google.android.maps.model.StreetViewPanoramaOrientation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanoramaViewTest {
  /**
   * Runs the tasks queued on the main looper so far; the ready callback's list and the returned
   * panorama are only checked after this has run.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void fragmentCreatesAPanoramaThatAnswersOnTheRenderer() {
    PanoramaServer.publish(new PanoramaInfo("view-1", 52.5, 13.4,
        new Marker[] {new Marker("view-2", "Main St", 90, 2, 0)}, 0, 0, 0, null, false, -1));
    // The camera's third value, 45, is what j().c is later asserted to be, and the position equals
    // the published record's 52.5, 13.4.
    StreetViewPanoramaOptions options = new StreetViewPanoramaOptions(
        new StreetViewPanoramaCamera(1, 10, 45), null, new LatLng(52.5, 13.4), null, null, false,
        null, null, true);
    PanoramaFragmentImpl fragment = new PanoramaFragmentImpl(RuntimeEnvironment.getApplication(), options);
    fragment.a((Bundle) null);
    List<t_2> ready = new ArrayList<>();
    // Collects every panorama handed to the callback; after idle() it must hold exactly the one
    // fragment.a() returns, so no delivery or a second delivery fails the check below.
    fragment.a(ready::add);
    idle();
    t_2 panorama = fragment.a();
    assertEquals(List.of(panorama), ready);
    PanoramaViewImpl view = (PanoramaViewImpl) panorama;
    assertSame(view.getContainer(), cp.m_2.a(fragment.e()));
    assertTrue(view.isLinkEnabled());

    // The options' switches and camera reached the renderer, and it loaded the panorama there.
    assertFalse(panorama.f());
    assertTrue(panorama.g());
    assertEquals(45, panorama.j().c, 0f);
    assertEquals("view-1", panorama.k().c);
    assertEquals("view-2", panorama.k().a[0].a);
    assertEquals(View.VISIBLE, view.overlay.getView().getVisibility());

    panorama.d(false);
    assertFalse(panorama.i());
    // A camera whose third value is 90; it reads back as 90 straight after the call, and the
    // restored fragment shows this camera rather than the options' 45.
    panorama.a(new StreetViewPanoramaCamera(2, 0, 90), 100);
    assertEquals(90, panorama.j().c, 0f);
    // Projecting an orientation to the screen and back gives it again.
    View container = view.getContainer();
    // Gives the container a measured and laid-out size of 400 by 300 pixels before any screen
    // projection is done.
    container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
    container.layout(0, 0, 400, 300);
    StreetViewPanoramaOrientation o = panorama.a(panorama.a(new StreetViewPanoramaOrientation(5, 100)));
    assertEquals(100, o.bearing, 1);

    Bundle saved = new Bundle();
    fragment.b(saved);
    assertEquals("view-1", saved.getString("position"));
    // Built with null options, so the camera value 90 and the id "view-1" it shows can only come
    // from the Bundle the first fragment wrote.
    PanoramaFragmentImpl restored = new PanoramaFragmentImpl(RuntimeEnvironment.getApplication(), null);
    restored.a(saved);
    idle();
    assertEquals(90, restored.a().j().c, 0f);
    assertEquals("view-1", restored.a().k().c);
  }
}
