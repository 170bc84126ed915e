/*
 * Completion callback built by LayerManager.dispatchRegion and sent to the backend with the
 * feature update. When a() fires it passes the clickable subset to the overlay listener's a and
 * the full feature list, cast to an_2, to the feature listener's b.
 */
package app.mapview;

import android.os.RemoteException;

import com.google.android.m4b.maps.streetview.am_2;
import com.google.android.m4b.maps.streetview.an_2;
import com.google.android.m4b.maps.model.o_2;

import util.CollectionUtils;

import java.util.List;

final class LayerUpdateCallback implements am_2 {

    private List addedTiles;
    private LayerManager manager;
    private List removedTiles;

    LayerUpdateCallback(LayerManager manager, List added, List removed) {
        this.manager = manager;
        this.addedTiles = added;
        this.removedTiles = removed;
    }

    /**
     * Both listeners are read from the manager now rather than when the callback was built, so a
     * listener set in between still receives the result.
     */
    @Override
    public final void a() {
        if (this.manager.overlayListener != null) {
            this.manager.overlayListener.a(this.addedTiles);
        }
        if (this.manager.featureListener != null) {
            List<an_2> renderable = CollectionUtils.newList(this.removedTiles.size());
            for (Object add : this.removedTiles) {
                renderable.add((an_2) add);
            }
            try {
                this.manager.featureListener.b(renderable);
            } catch (RemoteException e) {
                throw new o_2(e);
            }
        }
    }
}
