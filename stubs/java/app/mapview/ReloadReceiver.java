// Stand-in for the maps engine's polyline layer: the options' points stroked as a line strip in their colour and
// width. Change bits: 1-2 points, 4 width, 8 colour, 64 z-index.
package app.mapview;

import app.gl.buffer.FixedVertexBuffer;
import app.render.MoreProjectsClickListener;
import app.render.RenderItem;
import app.render.RenderUtils;
import camera.CameraState;
import com.google.android.m4b.maps.streetview.bm_2;
import com.google.android.m4b.maps.streetview.bn_2;
import com.google.android.maps.model.LatLng;
import graphics.GlContext;
import graphics.GlState;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

final class ReloadReceiver implements Layer, bn_2 {
    private final LayerManager host;
    private final bm_2 options;
    private volatile FixedRect bounds;
    private volatile FixedVertexBuffer vertices;
    private volatile int scale;
    private volatile float width;
    private volatile int color;
    private volatile float zIndex;

    ReloadReceiver(LayerManager host, bm_2 options) {
        this.host = host;
        this.options = options;
        a(-1);
    }

    @Override
    public void a() {
        synchronized (host) {
            host.removeLayer(this);
        }
        host.requestRedraw();
    }

    @Override
    public void a(int changes) {
        if ((changes & 3) != 0) {
            List<LatLng> points = options.b();
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
            FixedVec[] world = new FixedVec[points.size()];
            for (int i = 0; i < world.length; i++) {
                world[i] = MapConverters.toInternalPoint(points.get(i));
                minX = Math.min(minX, world[i].x);
                minY = Math.min(minY, world[i].y);
                maxX = Math.max(maxX, world[i].x);
                maxY = Math.max(maxY, world[i].y);
            }
            FixedRect box = new FixedRect(new FixedVec(minX, minY), new FixedVec(maxX, maxY));
            int unit = Math.max(1, Math.max(box.getWidth(), box.getHeight()));
            FixedVertexBuffer line = new FixedVertexBuffer(world.length);
            for (FixedVec p : world) {
                line.addVertex(p.minus(box.getMin()), unit);
            }
            bounds = box;
            scale = unit;
            vertices = line;
        }
        if ((changes & 4) != 0) {
            width = options.e();
        }
        if ((changes & 8) != 0) {
            color = MapConverters.premultiplyAlpha(options.f());
        }
        if ((changes & 64) != 0) {
            synchronized (host) {
                zIndex = options.i();
                host.sortLayers();
            }
        }
        host.requestRedraw();
    }

    @Override
    public void drawOverlay(GlContext gc, CameraState camera, RenderItem item) {
        FixedVertexBuffer line = vertices;
        if (!options.h() || item.getLevel() != 0 || line.getCount() < 2) {
            return;
        }
        GL10 gl = gc.getGl();
        gl.glPushMatrix();
        RenderUtils.applyTransform(gc, camera, bounds.getMin(), scale);
        line.bindPointer(gc);
        GlState.setColor(gl, color);
        gl.glLineWidth(width);
        gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, line.getCount());
        gl.glPopMatrix();
    }

    @Override
    public void drawAll(CameraState camera, GlContext gc) {
    }

    @Override
    public boolean onTap(FixedVec point, CameraState camera) {
        return false;
    }

    @Override
    public String getName() {
        return options.a();
    }

    @Override
    public float getZIndex() {
        return zIndex;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void detach() {
    }

    @Override
    public void onActiveChanged(boolean active) {
    }

    @Override
    public void onCenterChanged(GlContext gc) {
    }

    @Override
    public void onConfigChanged(GlContext gc, MoreProjectsClickListener host) {
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onLevelChanged(int level) {
    }

    @Override
    public void onTimeUpdate(long time) {
    }
}
