package com.google.android.m4b.maps.streetview;

/**
 * Used to ensure that the code is running on a particular thread.
 */
public abstract class ThreadAsserter {

  /**
   * Checks that the current thread is the expected one.
   */
  public abstract void checkThread();
}
