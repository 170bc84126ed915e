// Stand-in for the street view panorama server: answers metadata requests from the panoramas
// published to it, by id or as the nearest one within 50 m of a position, on the main thread.
package com.google.android.m4b.maps.bj;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import proto.E6PointBuilder;

public final class PanoramaServer {
  private static final double RADIUS_METERS = 50;
  private static final List<PanoramaInfo> PANORAMAS = new ArrayList<>();

  private PanoramaServer() {
  }

  public static synchronized void publish(PanoramaInfo panorama) {
    PANORAMAS.add(panorama);
  }

  static synchronized PanoramaInfo find(String panoId, LatLng2 position) {
    PanoramaInfo found = null;
    double best = RADIUS_METERS;
    E6PointBuilder at = position == null ? null : position.toProto();
    for (PanoramaInfo p : PANORAMAS) {
      if (panoId != null) {
        if (PanoramaInfo.canonicalId(panoId).equals(p.panoId)) {
          return p;
        }
      } else {
        double north = (p.latitude - at.getInt(1) / 1e6) * 111320;
        double east = (p.longitude - at.getInt(2) / 1e6) * 111320 * Math.cos(Math.toRadians(p.latitude));
        double d = Math.hypot(north, east);
        if (d <= best) {
          found = p;
          best = d;
        }
      }
    }
    return found;
  }

  static void request(final PanoramaRequestBuilder request) {
    final PanoramaInfo answer = find(request.panoId, request.position);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        request.callback.onAnswer(answer);
      }
    });
  }
}
