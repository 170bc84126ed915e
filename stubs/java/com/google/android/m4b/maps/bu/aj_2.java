// Stand-in for the maps engine's shared background executor (snapshots are drawn on it).
package com.google.android.m4b.maps.bu;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class aj_2 {
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  private aj_2() {
  }

  public static Executor a() {
    return EXECUTOR;
  }
}
