// Stand-in for the maps engine's street view renderer. It draws no imagery: it keeps the camera and the
// gesture switches, loads the panorama it is moved to through a PanoramaLoader (from the panorama
// server stand-in), and tells the listeners.
package com.google.android.m4b.maps.bj;

import android.content.Context;
import android.graphics.Point;
import android.os.RemoteException;
import android.view.View;

import com.google.android.m4b.maps.r.b_2;
import com.google.android.m4b.maps.r.e_2;
import com.google.android.m4b.maps.r.h_2;
import com.google.android.m4b.maps.streetview.PanoramaCamera;
import com.google.android.m4b.maps.streetview.PanoramaChangeListener;
import com.google.android.m4b.maps.streetview.PanoramaController;
import com.google.android.m4b.maps.streetview.n_2;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.StreetViewPanoramaCamera;
import com.google.android.maps.model.StreetViewPanoramaLink;
import com.google.android.maps.model.StreetViewPanoramaLocation;
import com.google.android.maps.model.StreetViewPanoramaOrientation;
import com.google.android.m4b.maps.streetview.ca_2;

public final class f_2 implements PanoramaController, PanoramaListener {
  private final View view;
  private final PanoramaLoader loader = new PanoramaLoader(new PanoramaCache());
  private PanoramaChangeListener panoramaChangeListener;
  private b_2 cameraListener;
  private e_2 changeListener;
  private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
  private StreetViewPanoramaLocation location;
  private boolean zoom = true;
  private boolean panning = true;
  private boolean navigation = true;
  private boolean streetNames = true;

  private f_2(Context context) {
    view = new View(context);
  }

  public static PanoramaController a(Context context, n_2 environment) {
    return new f_2(context);
  }

  @Override
  public void onPanorama(PanoramaInfo panorama) {
    if (panorama != null) {
      StreetViewPanoramaLink[] links = new StreetViewPanoramaLink[panorama.markers.length];
      for (int i = 0; i < links.length; i++) {
        links[i] = new StreetViewPanoramaLink(1, panorama.markers[i].panoId, panorama.markers[i].heading);
      }
      location = new StreetViewPanoramaLocation(1, links,
          new LatLng(panorama.latitude, panorama.longitude), panorama.panoId);
    } else {
      location = null;
    }
    if (panoramaChangeListener != null) {
      panoramaChangeListener.onPanoramaChanged(panorama == null ? null : panorama.panoId, location);
    }
    try {
      if (changeListener != null) {
        changeListener.a(location);
      }
    } catch (RemoteException e) {
      throw new com.google.android.m4b.maps.model.o_2(e);
    }
  }

  @Override
  public void setPanoramaChangeListener(PanoramaChangeListener listener) {
    panoramaChangeListener = listener;
  }

  @Override
  public void setPosition(LatLng position) {
    loader.requestPanorama(this, null, new LatLng2(position.latitude, position.longitude), null,
        false, true);
  }

  /** The server stand-in searches its own radius. */
  @Override
  public void setPositionWithRadius(LatLng position, int radius) {
    setPosition(position);
  }

  @Override
  public void animateTo(StreetViewPanoramaCamera camera, long ms) {
    // The duration is not used: the camera changes at once and the camera listener is called once.
    // The public StreetViewPanorama.animateTo moves the camera over the given time.
    this.camera = camera;
    try {
      if (cameraListener != null) {
        cameraListener.a(camera);
      }
    } catch (RemoteException e) {
      throw new com.google.android.m4b.maps.model.o_2(e);
    }
  }

  @Override
  public void setCameraAndPosition(StreetViewPanoramaCamera camera, String panoId) {
    this.camera = camera;
    if (panoId != null && !panoId.isEmpty()) {
      setPanoramaId(panoId);
    }
  }

  @Override
  public void setCameraChangeListener(b_2 listener) {
    cameraListener = listener;
  }

  @Override
  public void setChangeListener(e_2 listener) {
    changeListener = listener;
  }

  /** Taps on imagery never happen here: there is none. */
  @Override
  public void setClickListener(h_2 listener) {
  }

  @Override
  public void setPanoramaId(String id) {
    loader.requestPanorama(this, id, null, null, false, true);
  }

  @Override
  public void setPanoramaPosition(String name, LatLng position, Integer radius, PanoramaCamera camera) {
    this.camera = new StreetViewPanoramaCamera(camera.getZoom(), camera.getPitchDegrees(), camera.getYaw());
    if (name != null) {
      setPanoramaId(name);
    } else if (position != null) {
      setPosition(position);
    }
  }

  @Override
  public void setZoomEnabled(boolean enabled) {
    // The zoom, panning, navigation and street-name switches are only stored and read back, and
    // nothing here acts on them. In the public StreetViewPanorama, turning one off stops that
    // gesture or hides the street names.
    zoom = enabled;
  }

  @Override
  public void setPanningEnabled(boolean enabled) {
    panning = enabled;
  }

  @Override
  public void setNavigationEnabled(boolean enabled) {
    navigation = enabled;
  }

  @Override
  public void setStreetNamesEnabled(boolean enabled) {
    streetNames = enabled;
  }

  /** Nothing is drawn, so there is nothing to pause or resume. */
  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }

  @Override
  public StreetViewPanoramaLocation getLocation() {
    return location;
  }

  @Override
  public StreetViewPanoramaCamera getCamera() {
    return camera;
  }

  @Override
  public boolean isZoomEnabled() {
    return zoom;
  }

  @Override
  public boolean isPanningEnabled() {
    return panning;
  }

  @Override
  public boolean isNavigationEnabled() {
    return navigation;
  }

  @Override
  public boolean isStreetNamesEnabled() {
    return streetNames;
  }

  @Override
  public View getView() {
    return view;
  }

  /** The field of view spans the view's width; the camera looks at its centre. */
  private float degreesPerPixel() {
    return ca_2.f(-camera.a) / Math.max(1, view.getWidth());
  }

  @Override
  public StreetViewPanoramaOrientation orientationAt(int x, int y) {
    float d = degreesPerPixel();
    return new StreetViewPanoramaOrientation(camera.b - (y - view.getHeight() / 2f) * d,
        camera.c + (x - view.getWidth() / 2f) * d);
  }

  @Override
  public Object projectToPoint(StreetViewPanoramaOrientation orientation) {
    float d = degreesPerPixel();
    float bearing = ((orientation.bearing - camera.c) % 360 + 540) % 360 - 180;
    return new Point(Math.round(view.getWidth() / 2f + bearing / d),
        Math.round(view.getHeight() / 2f - (orientation.tilt - camera.b) / d));
  }
}
