package com.google.android.maps.model;

import com.google.android.m4b.maps.g.z_2;

/**
 * Container class for a delegate object.
 *
 */
public final class DelegateHolder {
  private final cp.i_2 delegate;

  public DelegateHolder(cp.i_2 d) {
    // The field is final and set only here, so getDelegate always returns what z_2.a gave back for
    // d.
    delegate = (cp.i_2) z_2.a(d);
  }

  /**
   * Returns the contained delegate.
   */
  public cp.i_2 getDelegate() {
    return delegate;
  }
}
