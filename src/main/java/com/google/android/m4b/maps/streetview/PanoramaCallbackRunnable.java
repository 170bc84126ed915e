package com.google.android.m4b.maps.streetview;

import android.os.RemoteException;

/**
 * Runnable that hands the panorama to a callback specified by the user if
 * the panorama has been created.
 */
final class PanoramaCallbackRunnable implements Runnable {

  /**
   * Object holding the panorama, if it has been created.
   */
  private final cb_2 response;

  /**
   * User implemented callback.
   */
  private final com.google.android.m4b.maps.r.k_2 listener;

  /**
   * Creates a runnable that will pass the panorama to the given listener.
   *
   * @param callbackReadyListener Object holding the panorama.
   * @param listener The panorama callback listener to invoke.
   */
  PanoramaCallbackRunnable(
      cb_2 callbackReadyListener,
      com.google.android.m4b.maps.r.k_2 listener) {
    // The response holder is kept as given. Its panorama is read only when run() executes, not
    // when this runnable is built.
    this.response = callbackReadyListener;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      // The listener is never called with a missing panorama. It is skipped entirely while
      // response.b is still null.
      if (response.b != null) {
        listener.a(response.b);
      }
    } catch (RemoteException e) {
      // run() cannot declare the checked RemoteException, so it is rethrown wrapped in an
      // unchecked o_2.
      throw new com.google.android.m4b.maps.model.o_2(e);
    }
  }
}
