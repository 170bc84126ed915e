package app.mapview;

import android.os.RemoteException;

import com.google.android.m4b.maps.streetview.f_2;
import com.google.android.m4b.maps.streetview.fp;
import com.google.android.m4b.maps.streetview.fq;
import com.google.android.m4b.maps.model.o_2;

import java.util.Iterator;

/**
 * Posted to the loader's handler for one tile. Holding the loader's monitor, it gives the bp_2
 * listener, if one is set, a new fp built from the loader, the tile and the loader's options. It
 * then passes the tile to every f_2 in the listener set. A RemoteException is rethrown wrapped in
 * o_2 and skips the remaining listeners.
 */
final class NotifyTileRunnable implements Runnable {
  private ListenerForwarder owner;
  private fq tile;

  NotifyTileRunnable(ListenerForwarder owner, fq tile) {
    this.owner = owner;
    this.tile = tile;
  }

  @Override
  public final void run() {
    synchronized (owner.outer) {
      try {
        if (owner.outer.listener != null) {
          owner.outer.listener.a(new fp(owner.outer, tile,
              owner.outer.options));
        }
        Iterator iterator = owner.outer.listeners.iterator();
        while (iterator.hasNext()) {
          f_2 listener = (f_2) iterator.next();
          listener.a(tile);
        }
      } catch (RemoteException e) {
        throw new o_2(e);
      }
    }
  }
}
