/*
 * Gives tile storage access to one loader at a time, the one whose id equals the static
 * activeOwner. Every other loader returns null, false or -1 and leaves the storage unchanged.
 * create builds a loader and registers a ListenerForwarder with the storage, so storage events
 * reach the handler only while this loader is active. tryAcquire claims ownership and release
 * gives it up. The notify runnables read the listener set and the single bp_2 listener while
 * holding this loader's monitor.
 */
package app.mapview;

import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Handler;

import app.buildings.TextureCache;

import com.google.android.m4b.maps.streetview.cy_2;
import com.google.android.m4b.maps.streetview.e_2;
import com.google.android.m4b.maps.streetview.f_2;
import com.google.android.m4b.maps.streetview.fq;
import com.google.android.m4b.maps.r.bp_2;

import model.Animator;
import model.Animator2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Client implementation of a tile loader.
 */
public final class ClientTileLoader implements e_2 {

  private final TextureCache storage;

  final Handler handler;

  final cy_2 options;

  bp_2 listener;

  /**
   * Ids come from a shared counter that starts at 0, so each loader built gets a different
   * non-negative id and -1 can stand for no owner.
   */
  private final long id = idCounter.getAndIncrement();

  private static final AtomicLong idCounter = new AtomicLong(0);

  /**
   * Holds the f_2 listeners added by a(f_2); NotifyReadyRunnable and NotifyTileRunnable iterate
   * over it under this loader's monitor.
   */
  final Set listeners = new HashSet();

  /*
   * Forwards events to listeners.
   */
  private final f_2 internalListener = new ListenerForwarder(this);

  /**
   * Id of the loader currently allowed to use the storage, or -1 if there is none.
   */
  private static volatile long activeOwner = -1;

  private ClientTileLoader(TextureCache storage, Handler handler, cy_2 options) {
    this.storage = checkNotNull(storage);
    this.handler = checkNotNull(handler);
    this.options = checkNotNull(options);
  }

  public boolean isActive() {
    return id == activeOwner;
  }

  @Override
  public void a(f_2 listener) {
    listeners.add(listener);
  }

  @Override
  public void b(f_2 listener) {
    listeners.remove(listener);
  }

  @Override
  public boolean c(fq id) {
    return isActive() ? TextureCache.contains(id) : false;
  }

  @Override
  public Animator2 a(Animator id) {
    return isActive() ? storage.getTile(id) : null;
  }

  @Override
  public void a(Animator2 tile) {
    if (isActive()) {
      storage.putTile(tile);
    }
  }

  @Override
  public void d(fq id) {
    if (isActive()) {
      storage.storeTile(id);
    }
  }

  @Override
  public fq c() {
    return isActive() ? storage.getLastTile() : null;
  }

  public boolean isStorageFull() {
    return isActive() ? storage.isFull() : false;
  }

  @Override
  public int a(fq tileId) {
    // If the tile is stored, its size comes from tileId.b(tile); otherwise the static sizeOf
    // estimate is used. An inactive loader gets -1.
    if (isActive()) {
      Animator2 tile = storage.getTile(tileId.a());
      return tile != null ? tileId.b(tile) : TextureCache.sizeOf(tileId);
    }
    return -1;
  }

  @Override
  public int b(fq tileId) {
    return isActive() ? TextureCache.sizeOf(tileId) : -1;
  }

  @Override
  public synchronized void a(bp_2 listener) {
    this.listener = listener;
  }

  public boolean tryAcquire() {
    // The check and the claim happen under the class lock, so two loaders can't both see -1 and
    // both take ownership. The current owner calling again also gets true.
    synchronized (ClientTileLoader.class) {
      if (activeOwner == id || activeOwner == -1) {
        activeOwner = id;
        return true;
      }
      return false;
    }
  }

  public static ClientTileLoader create(TextureCache storage, Handler handler,
      cy_2 options) {
    ClientTileLoader loader = new ClientTileLoader(storage, handler, options);
    // The forwarder is registered only after construction, so storage events can reach the
    // handler; they are forwarded only while this loader is active.
    loader.storage.registerListener(loader.internalListener);
    return loader;
  }

  public void release() {
    // Only the owner clears the claim, so a call from a loader that does not own the storage
    // leaves another loader's ownership in place.
    if (activeOwner == id) {
      activeOwner = -1;
    }
  }

  public TextureCache getStorage() {
    return storage;
  }
}
