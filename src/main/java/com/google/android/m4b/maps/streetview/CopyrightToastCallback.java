package com.google.android.m4b.maps.streetview;

final class CopyrightToastCallback implements bx_2 {
  private PanoramaViewImpl panorama;

  CopyrightToastCallback(PanoramaViewImpl panorama) {
    this.panorama = panorama;
  }

  @Override
  public void a(bw_2 overlay) {
    // i() is read only when j() is positive; otherwise nothing is shown.
    if (overlay.j() > 0) {
      by_2 copyright = overlay.i();
      // Get notice text
      String text = panorama.context.getResources().getString(com.google.android.m4b.maps.v_2.i)
          + ": "  + copyright.a();
      ay_2.a(panorama.panorama.getView(), text);
    }
  }
}
