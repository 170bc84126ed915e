package com.google.android.maps.model;

import com.google.common.base.Preconditions;
import com.google.android.m4b.maps.model.internal.d_2;

/**
 * Holds the delegate that is set once for this package.
 */
public final class ModelDelegateRegistry {

  /**
   * Static, so one delegate is shared by every caller, and no method in this class clears it.
   */
  private static d_2 delegate;

  /**
   * Sets the static delegate.
   *
   * Can only be set once; later calls are ignored.
   */
  public static void setDelegate(d_2 modelDelegate) {
    // Only fill registry if it is currently empty
    if (delegate == null) {
      delegate = (d_2) Preconditions.checkNotNull(modelDelegate);
    }
  }
}
