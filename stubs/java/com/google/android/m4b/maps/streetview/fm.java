// Stand-in for the maps engine's deferred runner: a() runs the task on the main thread after what is queued there.
package com.google.android.m4b.maps.streetview;

import android.os.Handler;
import android.os.Looper;

public final class fm {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable task;

  public fm(Runnable task) {
    this.task = task;
  }

  public void a() {
    handler.post(task);
  }
}
