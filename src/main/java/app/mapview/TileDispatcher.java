/*
 * Holds at most one pending value in each of two slots and delivers them by calling a() on each,
 * pendingTile first. Delivery happens at once on the caller's thread when canDispatch allows;
 * otherwise the values wait until onReadyChanged posts run() to the handler. A newer value in a
 * slot replaces an undelivered one. The start, restart, stop and pause flags are set by the render
 * task callbacks and pause().
 */
package app.mapview;

import android.os.Handler;
import android.os.RemoteException;

import app.render.RenderTask;

import com.google.android.m4b.maps.streetview.af_2;
import com.google.android.m4b.maps.model.o_2;
import com.google.android.m4b.maps.r.cb_2;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class TileDispatcher extends RenderTask implements af_2, Runnable {
    private final Handler handler;
    private boolean stopping = false;
    private boolean starting = false;
    private boolean restarting = false;
    private boolean ready = false;
    private boolean paused = false;
    private cb_2 pendingNextTile;
    private cb_2 pendingTile;

    static {
        af_2.class.getSimpleName();
    }

    private TileDispatcher(Handler handler) {
        Preconditions.checkNotNull(handler, "Handler is null");
        this.handler = handler;
    }

    @Override
    protected final synchronized boolean onReadyChanged(boolean ready) {
        this.restarting = false;
        this.ready = ready;
        if (canDispatch()) {
            // Posts instead of running inline, so waiting values are delivered on the handler's
            // thread; ready false leaves them waiting.
            if (!(this.pendingTile == null && this.pendingNextTile == null)) {
                this.handler.post(this);
            }
        }
        return false;
    }

    @Override
    protected final synchronized void finishRestart() {
        this.starting = false;
        this.restarting = true;
    }

    @Override
    public final synchronized void beginStop() {
        this.paused = false;
        this.stopping = true;
    }

    @Override
    public final void b(cb_2 tile) {
        synchronized (this) {
            this.pendingNextTile = tile;
        }
        if (canDispatch()) {
            run();
        }
    }

    @Override
    public final synchronized void beginStart() {
        this.stopping = false;
        this.starting = true;
    }

    /**
     * Only beginStop clears paused, so after pause() nothing is delivered until beginStop,
     * beginStart, finishRestart and onReadyChanged(true) have all run.
     */
    public final synchronized void pause() {
        this.paused = true;
    }

    private synchronized boolean canDispatch() {
        return !this.paused && !this.stopping && !this.starting && !this.restarting && this.ready;
    }

    @Override
    public final void run() {
        List<cb_2> tilesToSend = new ArrayList<>();
        // Both slots are emptied under the lock and delivered outside it, so a() calls never hold
        // this monitor and a value stored during delivery waits for the next run.
        synchronized (this) {
            if (this.pendingTile != null) {
                tilesToSend.add(this.pendingTile);
                this.pendingTile = null;
            }
            if (this.pendingNextTile != null) {
                tilesToSend.add(this.pendingNextTile);
                this.pendingNextTile = null;
            }
        }
        for (cb_2 cb : tilesToSend) {
            try {
                cb.a();
            } catch (RemoteException remoteException) {
                // A RemoteException is rethrown unchecked as o_2, and any value after it in this
                // batch is not delivered.
                throw new o_2(remoteException);
            }
        }
    }

    /**
     * The constructor is private, so each instance comes from here already added as a task on the
     * map view.
     */
    public static TileDispatcher create(TileMapView mapView, Handler handler) {
        TileDispatcher td = new TileDispatcher(handler);
        mapView.addTask(td);
        return td;
    }

    @Override
    public final void a(cb_2 cb) {
        synchronized (this) {
            this.pendingTile = cb;
        }
        if (canDispatch()) {
            run();
        }
    }
}
