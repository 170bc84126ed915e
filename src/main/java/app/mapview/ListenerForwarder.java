/*
 * Storage listener for one ClientTileLoader. While that loader is active, it posts each ready
 * event or tile event to the loader's handler as a runnable and does not call the listeners
 * directly. Events that arrive while the loader is inactive are dropped.
 */
package app.mapview;

import com.google.android.m4b.maps.streetview.f_2;
import com.google.android.m4b.maps.streetview.fq;

/*
 * Forwards events to listeners.
 */
final class ListenerForwarder implements f_2 {
  final ClientTileLoader outer;

  ListenerForwarder(ClientTileLoader outer) {
    this.outer = outer;
  }

  @Override
  public void a() {
    if (outer.isActive()) {
      outer.handler.post(new NotifyReadyRunnable(this));
    }
  }

  @Override
  public void a(fq tileId) {
    if (outer.isActive()) {
      outer.handler.post(new NotifyTileRunnable(this, tileId));
    }
  }
}
