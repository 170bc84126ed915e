package app.mapview;

import android.os.RemoteException;

import com.google.android.m4b.maps.streetview.f_2;
import com.google.android.m4b.maps.model.o_2;

import java.util.Iterator;

/**
 * Posted to the loader's handler. Holding the loader's monitor, it calls the bp_2 listener if one
 * is set and then every f_2 in the listener set. A RemoteException from any call is rethrown
 * wrapped in o_2 and skips the remaining listeners.
 */
final class NotifyReadyRunnable implements Runnable {
  private ListenerForwarder owner;

  NotifyReadyRunnable(ListenerForwarder owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    synchronized (owner.outer) {
      try {
        if (owner.outer.listener != null) {
          owner.outer.listener.a();
        }
        Iterator iterator = owner.outer.listeners.iterator();
        while (iterator.hasNext()) {
          f_2 listener = (f_2) iterator.next();
          listener.a();
        }
      } catch (RemoteException e) {
        throw new o_2(e);
      }
    }
  }
}
