package com.google.android.maps.model;

import com.google.common.base.Preconditions;

/**
 * Container class for a delegate object.
 *
 */
public final class DelegateHolder {
  private final cp.i_2 delegate;

  public DelegateHolder(cp.i_2 d) {
    // The field is final and set only here, so getDelegate always returns what
    // Preconditions.checkNotNull gave back for d.
    delegate = (cp.i_2) Preconditions.checkNotNull(d);
  }

  /**
   * Returns the contained delegate.
   */
  public cp.i_2 getDelegate() {
    return delegate;
  }
}
