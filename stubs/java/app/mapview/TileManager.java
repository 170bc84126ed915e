// Stand-in for the maps engine's tile fetcher of a tile overlay: fetches the tiles the overlay asks for from its
// TileProvider on the executor, keeps each as a textured quad over the tile's world square (one without an image
// draws nothing), and tells its listener when one arrives. Textures live only while their tiles are drawn.
package app.mapview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.gl.buffer.TexCoordBuffer;
import app.label.LabelSource;
import app.render.InputEvent;
import app.render.RenderItem;
import app.render.RenderOptions;
import app.render.RenderUtils;
import camera.CameraState;
import com.google.android.maps.model.Tile;
import com.google.android.maps.model.TileProvider;
import graphics.GlContext;
import graphics.GlTexture;
import indoor.levels.Camera;
import render.OverlayLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.microedition.khronos.opengles.GL10;

final class TileManager {
    /** The fetches under way (TileRequest). */
    final List pendingRequests = Collections.synchronizedList(new ArrayList());
    private final TileProvider provider;
    private final ScheduledExecutorService executor;
    private final Map<Camera, TileQuad> tiles = new HashMap<>();
    private final Set<Camera> loading = new HashSet<>();
    private final Set<Camera> wanted = new LinkedHashSet<>();
    private volatile LoadingListener listener;
    private boolean enabled = true;
    private boolean paused;
    private GlContext gl;

    TileManager(TileProvider provider, String id, ScheduledExecutorService executor) {
        this.provider = provider;
        this.executor = executor;
    }

    void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    synchronized void setState(GlContext gl) {
        this.gl = gl;
    }

    synchronized void resume() {
        paused = false;
    }

    synchronized void pause() {
        paused = true;
    }

    synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The tile if it has arrived, else null. */
    synchronized OverlayLayer getTile(Camera tile) {
        return tiles.get(tile);
    }

    /** The tile if it has arrived; else null, and the next refreshIfEnabled fetches it. */
    synchronized OverlayLayer requestTile(Camera tile) {
        TileQuad quad = tiles.get(tile);
        if (quad == null && !loading.contains(tile)) {
            wanted.add(tile);
        }
        return quad;
    }

    /** Starts fetching the wanted tiles, unless disabled or paused. */
    synchronized void refreshIfEnabled() {
        if (!enabled || paused) {
            return;
        }
        for (Camera tile : wanted) {
            TileRequest request = new TileRequest(this, provider, tile);
            loading.add(tile);
            pendingRequests.add(request);
            executor.execute(request);
        }
        wanted.clear();
    }

    /** Uploads the textures of the tiles about to be drawn. */
    synchronized void requestTiles(List drawn) {
        for (Object tile : drawn) {
            ((TileQuad) tile).upload(gl);
        }
    }

    /** Drops the textures of the tiles no longer drawn. */
    synchronized void releaseTiles(List drawn) {
        for (TileQuad tile : tiles.values()) {
            if (!drawn.contains(tile)) {
                tile.release();
            }
        }
    }

    /** Forgets the tiles that arrived: they are fetched again. */
    synchronized void clearCache() {
        for (TileQuad tile : tiles.values()) {
            tile.release();
        }
        tiles.clear();
    }

    /** Cancels the fetches under way and forgets the tiles. */
    void stop() {
        synchronized (pendingRequests) {
            for (Object request : pendingRequests) {
                ((TileRequest) request).cancel();
            }
            pendingRequests.clear();
        }
        synchronized (this) {
            loading.clear();
            clearCache();
        }
    }

    /** A fetch ended: no answer leaves the tile to be asked again, NO_TILE or an image is kept. */
    void onTileFetched(TileRequest request, Tile answer) {
        pendingRequests.remove(request);
        synchronized (this) {
            loading.remove(request.tile);
            if (request.isCancelled() || answer == null) {
                return;
            }
            Bitmap image = answer.data == null ? null : BitmapFactory.decodeByteArray(answer.data, 0, answer.data.length);
            tiles.put(request.tile, new TileQuad(request.tile, image));
        }
        LoadingListener l = listener;
        if (l != null) {
            l.onLoadingChanged(true);
        }
    }

    /** One tile: its image over the tile's world square. */
    static final class TileQuad implements OverlayLayer {
        private final Camera tile;
        private final Bitmap image;
        private GlTexture texture;
        private TexCoordBuffer coords;

        TileQuad(Camera tile, Bitmap image) {
            this.tile = tile;
            this.image = image;
        }

        void upload(GlContext gc) {
            if (texture == null && image != null && gc != null) {
                texture = new GlTexture(gc);
                texture.upload(image);
                coords = new TexCoordBuffer(4);
                coords.addFloatCoord(0, 0);
                coords.addFloatCoord(0, texture.getHeight());
                coords.addFloatCoord(texture.getWidth(), 0);
                coords.addFloatCoord(texture.getWidth(), texture.getHeight());
            }
        }

        void release() {
            if (texture != null) {
                texture.release();
                texture = null;
            }
        }

        /** Sets up what all tiles share: premultiplied blending, textures, the unit square. */
        @Override
        public void draw2(GlContext gc, CameraState view, RenderItem item) {
            GL10 gl = gc.getGl();
            gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
            gc.enableTextureCoords();
            gc.quadPositionsA.bindPointer(gc);
        }

        @Override
        public void draw(GlContext gc, CameraState view, RenderItem item) {
            if (texture == null) {
                return;
            }
            GL10 gl = gc.getGl();
            gl.glPushMatrix();
            RenderUtils.applyTransform(gc, view, tile.getBounds().getMin(), tile.getBounds().getWidth());
            texture.bind(gl);
            coords.bindPointer(gc);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
            gl.glPopMatrix();
        }

        @Override
        public Camera getRoute() {
            return tile;
        }

        @Override
        public int getZOrder() {
            return 0;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isSelectable() {
            return false;
        }

        @Override
        public void reset() {
        }

        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public boolean hasContent() {
            return image != null;
        }

        @Override
        public void addItems(Collection<String> collection) {
        }

        @Override
        public void setItems(Collection collection) {
        }

        @Override
        public boolean accepts(InputEvent eventData) {
            return false;
        }

        @Override
        public int flagsFor(CameraState view, RenderOptions mode) {
            return 1;
        }

        @Override
        public void setListener(LabelSource source) {
        }

        @Override
        public int getMinZoom() {
            return tile.getZoom();
        }

        @Override
        public int getMaxZoom() {
            return tile.getZoom();
        }

        @Override
        public void setup(GlContext g) {
        }

        @Override
        public void teardown(GlContext g) {
            release();
        }
    }
}
