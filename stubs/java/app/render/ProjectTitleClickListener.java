// Stand-in for the maps engine's tile-layer base: each frame it picks the tiles of its style for the view (or those
// its source's provider picks), takes the loaded ones' layers from its source, and draws them for its draw nodes.
package app.render;

import app.buildings.IdLookup;
import camera.CameraState;
import engine.RenderContext;
import graphics.GlContext;
import indoor.levels.Camera;
import indoor.levels.ProtoItem;
import indoor.levels.StyleInfo;
import model.RegionFilter;
import render.OverlayLayer;
import selection.TileSelector;
import sources.IndoorBase;
import sources.IndoorSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ProjectTitleClickListener extends BaseOverlay {
    protected final IndoorSource source;
    /** Asks the view for frames; set when the layer is added to a view. */
    protected volatile MoreProjectsClickListener refresher;
    /** A subclass skipped drawing this frame. */
    protected volatile boolean deferred;
    private final OverlayType type;
    private final TileSelector selector;
    private final List<OverlayLayer> layers = new ArrayList<>();
    private IndoorBase provider;
    private ProtoItem item;
    private volatile boolean ready;
    private volatile boolean visible = true;

    /** The style (how the source's tiles look), the context and the further arguments (a count and six switches) tune
     * the engine's drawing and tile fetching; the stand-in draws the tiles as loaded. */
    protected ProjectTitleClickListener(StyleInfo style, RenderContext context, IndoorSource source, int minZoom, int maxZoom,
            int count, OverlayType type, int tileSize, boolean a, boolean b, boolean c, boolean d, boolean e, boolean f) {
        this.source = source;
        this.type = type;
        this.selector = new TileSelector(tileSize, minZoom, maxZoom);
    }

    /** The map-layer item the tiles are fetched for (Maps Engine layers). */
    public void setItem(ProtoItem item) {
        this.item = item;
        if (refresher != null) {
            refresher.refreshNow(true, false);
        }
    }

    /** A hidden layer draws nothing. */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public OverlayType getType() {
        return type;
    }

    @Override
    public void setCallback(GlContext gl, MoreProjectsClickListener callback) {
        this.refresher = callback;
    }

    @Override
    public void onAttach(GlContext gl) {
        IndoorBase base = source.getProvider();
        if (base != null) {
            onAttachProvider(base);
        }
    }

    protected void onAttachProvider(IndoorBase provider) {
        this.provider = provider;
    }

    /** Taken off its view. */
    @Override
    public void onDetach() {
        onDetach((GlContext) null);
    }

    /** Drops the layers, releasing their GL resources on {@code gl} when given. */
    public void onDetach(GlContext gl) {
        synchronized (layers) {
            for (OverlayLayer layer : layers) {
                if (gl != null) {
                    layer.teardown(gl);
                }
            }
            layers.clear();
        }
    }

    /** The layers of the tiles drawn in the last frame. */
    public List getLayers() {
        synchronized (layers) {
            return new ArrayList<>(layers);
        }
    }

    @Override
    public boolean prepareTile(CameraState camera, GlContext gl) {
        return prepareFrame(camera, gl);
    }

    /** Takes the loaded layers of the frame's tiles; true when all were loaded. */
    public boolean prepareFrame(CameraState camera, GlContext gl) {
        deferred = false;
        List<Camera> tiles = provider != null ? provider.getCameras(camera) : selector.selectTiles(camera);
        List<OverlayLayer> loaded = new ArrayList<>();
        for (Camera tile : tiles) {
            OverlayLayer layer = source.getTile(item == null ? tile : tile.with(item));
            if (layer != null) {
                if (gl != null) {
                    layer.setup(gl);
                }
                loaded.add(layer);
            }
        }
        synchronized (layers) {
            layers.clear();
            layers.addAll(loaded);
        }
        ready = loaded.size() == tiles.size();
        return ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /** Adds this frame's draw nodes to {@code nodes}; true when it changed them. */
    public boolean fillLayers(List nodes) {
        return ensureNode(nodes);
    }

    /** The stencil mask bits this layer draws into; none. */
    public int computeMask(CameraState camera) {
        return 0;
    }

    public int applyRouteState(RegionFilter filter, LayerState state, Set buildings) {
        return 0;
    }

    protected Set getVisibleFeatures(CameraState camera) {
        return Collections.emptySet();
    }

    /** Adds the label sources this layer shows, fixed ones and animated ones (with their level sets). */
    public void collectIds(Set fixedIds, Map animatedIds) {
    }

    /** Draws the frame's layers, with the draw parts of the node being drawn applied. */
    @Override
    public void draw(GlContext gc, CameraState camera, RenderItem item) {
        if (!visible) {
            return;
        }
        OverlayNode node = item.getData();
        PurchaseCallback[] parts = node == null ? new PurchaseCallback[0] : node.getParts();
        gc.getGl().glPushMatrix();
        for (PurchaseCallback part : parts) {
            part.prepare(gc, item);
            part.apply(gc, camera, item, camera.getCenter());
        }
        for (Object layer : getLayers()) {
            ((OverlayLayer) layer).draw(gc, camera, item);
        }
        gc.getGl().glPopMatrix();
    }

    protected final OverlayNode createNode(NodeType type, IdLookup lookup) {
        return createNodeWithParts(type, lookup);
    }

    protected final OverlayNode createNode(NodeType type, IdSet levels) {
        return createNodeWithLists(type, levels, Collections.emptySet());
    }

    protected final OverlayNode createNode(NodeType type, Collection buildings, Collection pending) {
        return createNodeWithLists(type, buildings, pending);
    }
}
