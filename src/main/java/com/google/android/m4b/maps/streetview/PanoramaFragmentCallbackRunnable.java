package com.google.android.m4b.maps.streetview;

import android.os.RemoteException;

/**
 * Runnable that hands the panorama view of a fragment to a callback specified
 * by the user if the view has been created.
 */
final class PanoramaFragmentCallbackRunnable implements Runnable {

  /**
   * Callback that receives the panorama view.
   */
  private final com.google.android.m4b.maps.r.k_2 listener;

  /**
   * The fragment associated with {@code listener}.
   */
  private final PanoramaFragmentImpl fragment;

  /**
   * Creates a runnable that will return the current panorama to the
   * given listener.
   *
   * @param listener The callback listener to invoke.
   */
  PanoramaFragmentCallbackRunnable(PanoramaFragmentImpl fragment,
      com.google.android.m4b.maps.r.k_2 listener) {
    this.fragment = fragment;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      // If the view has not been created when this runs, the callback is dropped, not retried.
      if (fragment.panoramaView != null) {
        listener.a(fragment.panoramaView);
      }
    } catch (RemoteException e) {
      // run() cannot declare the checked RemoteException, so it is wrapped in an unchecked o_2.
      throw new com.google.android.m4b.maps.model.o_2(e);
    }
  }
}
