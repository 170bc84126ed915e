/*
 * Adapts one overlay handle (aw_2) to the Layer interface by forwarding layer callbacks to its
 * FeatureLayer renderer. Drawing, preparation and taps are skipped while the map's i() is false,
 * and z-index and name come from its g() and e(). A tap that hits features goes to
 * LayerManager.dispatchRegion. Z-index changes re-sort the manager's list under the manager's
 * lock.
 */
package app.mapview;

import proto.E6PointBuilder;

import app.render.FeatureLayer;
import app.render.MoreProjectsClickListener;
import app.render.RenderItem;

import camera.CameraState;

import com.google.android.m4b.maps.streetview.an_2;
import com.google.android.m4b.maps.streetview.as_2;
import com.google.android.m4b.maps.streetview.aw_2;
import com.google.android.m4b.maps.streetview.ax_2;

import graphics.GlContext;

import indoor.levels.FixedVec;
import indoor.levels.ProtoItem;

import java.util.List;

public final class TileOverlayLayer implements ax_2, Layer {
    private final LayerManager manager;
    private final aw_2 map;
    private final as_2 overlayHolder;
    private final FeatureLayer renderer;
    /**
     * z-index read from map.g(); only a(int) changes it.
     */
    private float zoom;

    TileOverlayLayer(aw_2 options, as_2 overlayHolder, FeatureLayer renderer, LayerManager manager) {
        this.map = options;
        this.overlayHolder = overlayHolder;
        this.manager = manager;
        this.renderer = renderer;
        // -1 has every bit set, so the z-index is loaded at construction; the layer is not yet in
        // the manager's list when that sort runs.
        a(-1);
    }

    @Override
    public final void a() {
        // Removal goes through the manager so the layer leaves both collections and detach runs; a
        // second call does nothing because removeLayer checks membership.
        synchronized (this.manager) {
            this.manager.removeLayer(this);
        }
        this.manager.requestRedraw();
    }

    @Override
    public final void a(int changes) {
        // Only changes with bit value 2 set refresh the z-index; the read and the re-sort run
        // under the manager's lock, which also guards the list.
        if ((changes & 2) != 0) {
            synchronized (this.manager) {
                this.zoom = this.map.g();
                this.manager.sortLayers();
            }
        }
    }

    public final aw_2 getMap() {
        return this.map;
    }

    @Override
    public final void onTimeUpdate(long y) {
        this.renderer.setTimestamp(y);
    }

    @Override
    public final void a(E6PointBuilder tile) {
        // New tile data replaces the renderer's item and asks for a redraw.
        this.renderer.setItem(new ProtoItem(tile));
        this.manager.requestRedraw();
    }

    @Override
    public final void drawAll(CameraState state, GlContext gl) {
        synchronized (this) {
            if (!this.map.i()) {
                return;
            }
        }
        this.renderer.prepareTile(state, gl);
    }

    /**
     * Called by dispatchRegion for each overlay other than the tapped one: all found features go
     * to result, and into clickable only when map.k() is true.
     */
    public final void collectFeatures(FixedVec location, CameraState state, List result, List clickable) {
        List<an_2> features = this.renderer.buildFeatures(location, state, this);
        result.addAll(features);
        if (this.map.k()) {
            clickable.addAll(features);
        }
    }

    @Override
    public final boolean onTap(FixedVec location, CameraState state) {
        synchronized (this) {
            if (!this.map.i()) {
                return false;
            }
        }
        List<an_2> features = this.renderer.buildFeatures(location, state, this);
        // An empty hit returns false so the manager offers the tap to the next layer.
        if (features.isEmpty()) {
            return false;
        }
        this.manager.dispatchRegion(location, state, this, features);
        return true;
    }

    @Override
    public final void onDispose() {
        this.renderer.onDetach();
    }

    @Override
    public final void onCenterChanged(GlContext gl) {
        this.renderer.onAttach(gl);
    }

    @Override
    public final void onConfigChanged(GlContext gl, MoreProjectsClickListener projection) {
        this.renderer.setCallback(gl, projection);
    }

    @Override
    public final void drawOverlay(GlContext gl, CameraState state, RenderItem item) {
        synchronized (this) {
            if (!this.map.i()) {
                return;
            }
        }
        this.renderer.draw(gl, state, item);
    }

    @Override
    public final void onActiveChanged(boolean active) {
        this.renderer.setVisible(active);
    }

    @Override
    public final void onLevelChanged(int level) {
        this.renderer.setPriority(level);
    }

    @Override
    public final boolean isReady() {
        return this.renderer.isReady();
    }

    @Override
    public final synchronized void detach() {
        // Clears the holder's current feature only when it belongs to this overlay's map, then
        // passes null to the renderer's onAttach.
        an_2 f = this.overlayHolder.c();
        if (f != null && f.a() == this.map) {
            this.overlayHolder.b();
        }
        this.renderer.onAttach((GlContext) null);
    }

    @Override
    public final String getName() {
        return this.map.e();
    }

    @Override
    public final float getZIndex() {
        return this.zoom;
    }
}
