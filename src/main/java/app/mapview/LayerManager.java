/*
 * Owns the overlay layers drawn over a TileMapView. The four a(...) factory methods each build a
 * layer, register it through addLayer and return it to the caller. Callbacks for config,
 * timestamp, level, visibility, drawing, taps and disposal are then forwarded to the layers in
 * list order, which is ascending z-index. A tap that a TileOverlayLayer accepts comes back through
 * dispatchRegion, which gathers features from all tile overlays and reports them to the two
 * listeners and the tile backend. The list is guarded by this manager's monitor, which
 * TileOverlayLayer also takes before calling removeLayer or sortLayers.
 */
package app.mapview;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.TypedValue;

import tiles.TileBackend;

import app.render.BaseOverlay;
import app.render.LayerFactory;
import app.render.OverlayType;
import app.render.MoreProjectsClickListener;
import app.render.RenderItem;
import app.render.TileSourceRegistry;
import app.render.FeatureLayer;

import camera.CameraState;

import com.google.android.m4b.maps.r.ck_2;
import com.google.android.m4b.maps.streetview.al_2;
import com.google.android.m4b.maps.streetview.an_2;
import com.google.android.m4b.maps.streetview.as_2;
import com.google.android.m4b.maps.streetview.aw_2;
import com.google.android.m4b.maps.streetview.ax_2;
import com.google.android.m4b.maps.streetview.bl_2;
import com.google.android.m4b.maps.streetview.bm_2;
import com.google.android.m4b.maps.streetview.bn_2;
import com.google.android.m4b.maps.streetview.cw_2;
import com.google.android.m4b.maps.streetview.cx_2;
import com.google.android.m4b.maps.streetview.fk;
import com.google.android.m4b.maps.streetview.fl;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.LatLngBounds;
import com.google.android.maps.model.LatLngBoundsBuilder;
import com.google.android.m4b.maps.model.o_2;

import util.CollectionUtils;

import graphics.GlContext;

import indoor.levels.FixedVec;
import indoor.levels.StyleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class LayerManager extends BaseOverlay implements VisibilityCheck, bl_2 {
    private static final OverlayType DEFAULT_MODE = OverlayType.DESATURATE;
    /**
     * Sorts by ascending getZIndex with getName as the tie-breaker, so the draw, prepare and tap
     * loops visit lower z-index layers first.
     */
    private static final Comparator Z_ORDER_COMPARATOR = new LayerZOrderComparator();

    /**
     * GL context from the last setCallback, kept with projection so layers added later get the
     * same onConfigChanged call; null until setCallback first runs.
     */
    private GlContext center;
    /**
     * Package-private, like overlayListener, because LayerUpdateCallback reads both when the
     * backend finishes an update; each stays null until its a(...) setter runs.
     */
    ck_2 featureListener;
    private final TileMapView host;
    /**
     * Mirrors layers for membership tests, so removeLayer ignores a layer that was never added or
     * is already gone.
     */
    private final Set<Layer> layerSet;
    private final List<Layer> layers;
    /**
     * Last value from setTimestamp, replayed to layers added later.
     */
    private long lastUpdate;
    private final ScheduledExecutorService executor;

    private MoreProjectsClickListener projection;
    as_2 overlayListener;

    public LayerManager(TileMapView host, ScheduledExecutorService executor) {
        this.layerSet = new HashSet<>();
        this.layers = new ArrayList<>();
        this.host = host;
        this.executor = executor;
        // The manager registers itself as the host's visibility check as soon as it is built.
        this.host.setVisibilityCheck((VisibilityCheck) this);
    }

    @Override
    public final ax_2 a(aw_2 opts) {
        as_2 overlayHolder = this.overlayListener;
        Context context = this.host.getContext();
        Resources resources = this.host.getResources();
        ScheduledExecutorService executor = this.executor;
        // Each call builds a new router and registers it as the tile source for TILE_OVERLAY, so
        // that style's tile requests pass through the router before reaching the backend.
        TileRequestRouter drawer = new TileRequestRouter(TileBackend.getInstance(), executor);
        TileSourceRegistry.register(StyleInfo.TILE_OVERLAY, drawer, context, resources);
        FeatureLayer renderer = LayerFactory.createFeatureLayer(StyleInfo.TILE_OVERLAY, resources);
        TileOverlayLayer featureOverlay = new TileOverlayLayer(opts, overlayHolder, renderer, this);
        addLayer(featureOverlay);
        return featureOverlay;
    }

    @Override
    public final bn_2 a(bm_2 opts, boolean overlay) {
        Layer layer;
        bn_2 overlay2;
        // true yields a PolygonOverlay and false a ReloadReceiver; in both cases one object is
        // both the registered layer and the returned handle.
        if (overlay) {
            PolygonOverlay polygon = new PolygonOverlay(this, opts);
            layer = polygon;
            overlay2 = polygon;
        } else {
            ReloadReceiver reloadReceiver = new ReloadReceiver(this, opts);
            layer = reloadReceiver;
            overlay2 = reloadReceiver;
        }
        addLayer(layer);
        return overlay2;
    }

    @Override
    public final cx_2 a(cw_2 provider) {
        TileOverlayImpl tileOverlay = TileOverlayImpl.create(provider, this.host.getResources(), this, this.executor);
        addLayer(tileOverlay);
        return tileOverlay;
    }

    @Override
    public final fl a(fk options) {
        GroundOverlayRenderer renderer = new GroundOverlayRenderer(this, options);
        addLayer(renderer);
        return renderer;
    }

    /**
     * The value reaches only the layers present now; unlike the timestamp it is not stored, so
     * layers added later never receive it.
     */
    @Override
    public final synchronized void setPriority(int alpha) {
        for (Layer layer : this.layers) {
            layer.onLevelChanged(alpha);
        }
    }

    @Override
    public final synchronized void setTimestamp(long time) {
        this.lastUpdate = time;
        for (Layer layer : this.layers) {
            layer.onTimeUpdate(time);
        }
    }

    /**
     * Adds, re-sorts and replays stored state while holding the lock; the final redraw request is
     * made after the lock is released.
     */
    private void addLayer(Layer layer) {
        synchronized (this) {
            this.layerSet.add(layer);
            this.layers.add(layer);
            sortLayers();
            // Config is replayed only after setCallback has run; until then the new layer waits
            // for the next setCallback.
            if (this.center != null) {
                layer.onConfigChanged(this.center, this.projection);
            }
            // Replays the last timestamp, which is 0 if setTimestamp was never called.
            layer.onTimeUpdate(this.lastUpdate);
        }
        requestRedraw();
    }

    /**
     * Detaches the layer but requests no redraw; TileOverlayLayer.a() asks for one itself.
     */
    final synchronized void removeLayer(Layer layer) {
        if (this.layerSet.contains(layer)) {
            this.layers.remove(layer);
            this.layerSet.remove(layer);
            layer.detach();
        }
    }

    final void requestRedraw() {
        this.host.requestRender();
    }

    /**
     * Not synchronized itself; callers hold the manager's lock when they call it.
     */
    final void sortLayers() {
        Collections.sort(this.layers, Z_ORDER_COMPARATOR);
        requestRedraw();
    }

    /**
     * Called by the TileOverlayLayer that accepted a tap. features grows into every feature under
     * the tap across all tile overlays, and newFeatures collects the part from overlays whose
     * map's k() is true.
     */
    public final void dispatchRegion(FixedVec location, CameraState state, TileOverlayLayer source, List features) {
        List newFeatures = new ArrayList();
        if (source.getMap().k()) {
            newFeatures.addAll(features);
        }
        for (Layer layer : (List<Layer>) CollectionUtils.copyOf(this.layers)) {
            // The source layer is skipped because its features are already in the list; each other
            // overlay appends to both lists.
            if ((layer instanceof TileOverlayLayer) && layer != source) {
                ((TileOverlayLayer) layer).collectFeatures(location, state, features, newFeatures);
            }
        }
        if (!newFeatures.isEmpty() && this.overlayListener != null) {
            as_2 l = this.overlayListener;
            // 52dp around the tapped point, converted to map units.
            float dp = TypedValue.applyDimension(1, 52.0f, this.host.getResources().getDisplayMetrics());
            float scaledX = state.scale(dp, state.project(location));
            float scaledY = state.scale(dp, state.project(location));
            // Example: location (1000, 2000) with a scaled offset of 30 gives corners (1030, 1970)
            // and (970, 2030); the builder includes both, so the order of values within each
            // corner does not matter.
            FixedVec min = new FixedVec((int) (((float) location.getX()) + scaledX), (int) (((float) location.getY()) - scaledY));
            FixedVec max = new FixedVec((int) (((float) location.getX()) - scaledX), (int) (((float) location.getY()) + scaledY));
            LatLng minLL = MapConverters.toLatLng(min);
            LatLng maxLL = MapConverters.toLatLng(max);
            LatLngBoundsBuilder bounds = new LatLngBoundsBuilder();
            bounds.include(minLL);
            bounds.include(maxLL);
            l.a(bounds.build(), newFeatures);
        }
        // When set, this listener gets the full list, even if newFeatures is empty or no overlay
        // listener is set.
        if (this.featureListener != null) {
            List<an_2> renderable = CollectionUtils.newList(features.size());
            for (Object add : features) {
                renderable.add((an_2) add);
            }
            try {
                this.featureListener.a(renderable);
            } catch (RemoteException e) {
                // A RemoteException is rethrown unchecked as o_2, so the backend request below is
                // then not made.
                throw new o_2(e);
            }
        }
        // When the backend completes this request, LayerUpdateCallback passes newFeatures to the
        // overlay listener and features to the feature listener.
        al_2 update = new al_2(features, new LayerUpdateCallback(this, newFeatures, features));
        TileBackend.getInstance().requestTile(update);
    }

    @Override
    public final synchronized void setCallback(GlContext gl, MoreProjectsClickListener projection) {
        this.center = gl;
        this.projection = projection;
        for (Layer layer : this.layers) {
            layer.onConfigChanged(this.center, this.projection);
        }
    }

    /**
     * Unlike setCallback, the context is not stored, so a layer added later gets no
     * onCenterChanged until the next onAttach.
     */
    @Override
    public final synchronized void onAttach(GlContext center) {
        for (Layer layer : this.layers) {
            layer.onCenterChanged(center);
        }
    }

    /**
     * Layers draw in list order, so higher z-index layers draw after lower ones.
     */
    @Override
    public final synchronized void draw(GlContext gl, CameraState state, RenderItem item) {
        for (Layer layer : this.layers) {
            gl.pushMarker();
            layer.drawOverlay(gl, state, item);
            gl.restoreState();
        }
    }

    @Override
    public final void a(as_2 listener) {
        this.overlayListener = listener;
    }

    @Override
    public final void a(ck_2 listener) {
        this.featureListener = listener;
    }

    @Override
    public final OverlayType getType() {
        return DEFAULT_MODE;
    }

    /**
     * With no layers the manager counts as ready.
     */
    @Override
    public final synchronized boolean isReady() {
        for (Layer layer : this.layers) {
            if (!layer.isReady()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final synchronized void setVisible(boolean active) {
        for (Layer layer : this.layers) {
            layer.onActiveChanged(active);
        }
    }

    @Override
    public final boolean isVisible() {
        if (this.overlayListener != null) {
            this.overlayListener.b();
        }
        return false;
    }

    @Override
    public final synchronized boolean prepareTile(CameraState state, GlContext gl) {
        for (Layer layer : this.layers) {
            layer.drawAll(state, gl);
        }
        return true;
    }

    @Override
    public final synchronized void onDetach() {
        for (Layer layer : this.layers) {
            layer.onDispose();
        }
    }

    /**
     * Offers the tap from the lowest z-index up; the first layer that returns true consumes it and
     * later layers are not asked. x and y are not used.
     */
    @Override
    public final synchronized boolean onTouchUp(float x, float y, FixedVec location, CameraState state) {
        for (Layer layer : (List<Layer>) CollectionUtils.copyOf(this.layers)) {
            if (layer.onTap(location, state)) {
                return true;
            }
        }
        return false;
    }
}
