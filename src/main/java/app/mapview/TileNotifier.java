/*
 * Runs on the main looper after a TileFetchTask finishes. It calls onRequestDone on a snapshot of
 * the router's listeners taken when it runs, so the router's lock is not held during the
 * callbacks.
 */
package app.mapview;

import tiles.TileListener;
import tiles.TileRequest;

final class TileNotifier implements Runnable {
    private TileRequestRouter router;
    private TileRequest tile;

    TileNotifier(TileRequestRouter router, TileRequest tile) {
        this.router = router;
        this.tile = tile;
    }

    @Override
    public final void run() {
        TileListener[] snapshot = this.router.snapshotListeners();
        int length = snapshot.length;
        int i = 0;
        while (i < length) {
            snapshot[i].onRequestDone(this.tile);
            i++;
        }
    }
}
