package com.google.android.m4b.maps.streetview;

import android.os.Looper;

/**
 * Asserter of the main thread.
 *
 * <p> Ensures that the thread is the one returned by the getMainLooper()
 * method.
 */
public final class MainThreadAsserter extends ThreadAsserter {

  /** Asserter of the main thread. */
  private static final ThreadAsserter INSTANCE;

  static {
    // Created once at class load from the main looper's thread; every caller shares this instance.
    INSTANCE =
        new MainThreadAsserter(
            Looper.getMainLooper().getThread(),
            "Not on the main thread");
  }

  /**
   * The thread that should match the current thread when checkThread is
   * invoked.
   */
  private final Thread mainThread;
  /**
   * Error message to use for the error thrown if the checkThread is violated.
   */
  private final String message;

  private MainThreadAsserter(
      Thread mainThread,
      String message) {
    this.mainThread = mainThread;
    this.message = message;
  }

  public static ThreadAsserter getInstance() {
    return INSTANCE;
  }

  @Override
  public void checkThread() {
    // Compares thread identity with the thread captured at class load. Calls from any other thread
    // fail with "Not on the main thread".
    com.google.common.base.Preconditions.checkState(Thread.currentThread() == mainThread, message);
  }
}
