/*
 * Turns a list of PatternGroup objects into one textured triangle batch. The constructor allocates
 * buffers from a SizeCounter that accumulateSize filled for the same geometries, works out the
 * texture size, and tessellates each group through GeometryBatcher. On first use, draw paints the
 * patterns into a bitmap and uploads it as a Texture. That texture is shared through a static
 * per-GlContext cache keyed by a ProjectStatusClickListener built from the patterns, scale, height
 * and mode. setup and teardown drop this overlay's texture reference and free its buffers.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.gl.buffer.ColorBuffer2;
import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import app.gl.buffer.PositionBuffer;
import app.gl.buffer.TexCoordBuffer;
import app.gl.buffer.VboIndexBuffer;

import app.render.RenderItem;

import camera.CameraState;

import com.google.common.collect.Maps;

import graphics.GeometryBatcher;
import graphics.GlContext;
import graphics.Texture;

import indoor.levels.Camera;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;

import model.TileKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.microedition.khronos.opengles.GL10;

public final class PatternOverlay extends BatchBase {

    private final Camera camera;
    private final int width;
    private final int levels;
    private final float pixelScale;
    private final List<PatternGroup> patterns;
    private final FixedVertexBuffer positions;
    private final TexCoordBuffer texCoords;
    private final IndexBuffer indices;
    private final boolean multiSegment;
    private final ProjectStatusClickListener cacheKey;

    private Texture texture;
    private TileKey filter;

    /**
     * Weak keys let a context's textures go once the context is no longer referenced, and all
     * access goes through the synchronized helpers.
     */
    private static final Map<GlContext, Map<ProjectStatusClickListener, Texture>> textureCache = new WeakHashMap<>();
    /**
     * Density is read only in the constructor, so a change affects only overlays built afterwards.
     */
    private static float density = 1.0f;

    public static void setDensity(float d) { density = d; }

    public static void applyBlendState(GlContext ctx) {
        GL10 gl = ctx.getGl();
        ctx.enableTextureCoords();
        // This blend expects premultiplied colours, and modulating with opaque white (0x10000 is
        // 1.0 in 16.16 fixed point) passes texels through unchanged.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        ctx.getGl().glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
    }

    private static synchronized Texture getCached(GlContext ctx, ProjectStatusClickListener key) {
        Map<ProjectStatusClickListener, Texture> map = textureCache.get(ctx);
        if (map == null) return null;
        return map.get(key);
    }

    private static synchronized void putCached(GlContext ctx, ProjectStatusClickListener key, Texture tex) {
        Map<ProjectStatusClickListener, Texture> map = textureCache.get(ctx);
        if (map == null) {
            map = Maps.newHashMap();
            textureCache.put(ctx, map);
        }
        map.put(key, tex);
    }

    private static synchronized void removeCached(GlContext ctx, ProjectStatusClickListener key) {
        Map<ProjectStatusClickListener, Texture> map = textureCache.get(ctx);
        if (map != null) map.remove(key);
    }

    // Reserves vertex and index space for the geometry; false if the batch would exceed its vertex limit.
    static boolean accumulateSize(Geometry geom, SizeCounter counter) {
        // Each segment costs 5 vertices, and indices cost (3*segments-1)*3 plus 3 for a closed
        // ring. So 4 points give 3 segments, 15 vertices, and 24 indices, or 27 if closed. A
        // geometry with fewer than two points costs nothing.
        int segments = geom.getPointCount() - 1;
        if (segments <= 0) return true;
        int verts = segments * 5;
        // An empty counter always accepts, so a single oversized geometry still gets a batch, and
        // a rejected geometry leaves the counter unchanged.
        if (counter.vertexCount > 0 && counter.vertexCount + verts > 16384) return false;
        counter.vertexCount += verts;
        counter.indexCount += ((segments * 3) - 1) * 3 + (geom.isClosed() ? 3 : 0);
        return true;
    }

    private PatternOverlay(Camera camera, SizeCounter counter, List<PatternGroup> patterns, Set<String> tags) {
        super(tags);
        this.camera = camera;
        this.positions = new PositionBuffer(counter.vertexCount, (byte) 0);
        this.indices = new VboIndexBuffer(counter.indexCount, (byte) 0);
        this.texCoords = new ColorBuffer2(counter.vertexCount, (byte) 0);
        this.patterns = patterns;

        // The first group's period picks the mode; in multi-segment mode, only that group's period
        // and extent size the texture.
        int stripHeight = patterns.get(0).getPeriod();
        this.multiSegment = stripHeight > 1;

        float maxExtent = 1.0f;
        int fullHeight;
        if (multiSegment) {
            // For example, period 24 gives ceil(1.5)*2 = 4 rows.
            stripHeight = (int) Math.ceil(stripHeight / 16.0f) * 2;
            maxExtent = Math.max(1, patterns.get(0).getMaxExtent());
            fullHeight = stripHeight + 0;
        } else {
            fullHeight = 0;
            // Plain mode stacks one band per group, each as tall as that group's period, and draw
            // paints group i at row i.
            for (PatternGroup group : patterns) {
                int period = group.getPeriod();
                maxExtent = Math.max(maxExtent, group.getMaxExtent());
                fullHeight += period;
            }
        }

        // Smallest power of two covering the texture height
        int pow2 = 0;
        while (1 << pow2 < fullHeight) pow2++;
        this.levels = pow2;

        // For example, maxExtent 5 at density 1.5 gives ceil(7.5)+2 = 10 pixels before
        // Texture.roundUp. pixelScale then maps the unrounded width onto the rounded one.
        float texWidth = (float) Math.ceil(maxExtent * density) + 2.0f;
        this.width = Texture.roundUp((int) texWidth, 8);
        this.pixelScale = width / texWidth;
        this.cacheKey = new ProjectStatusClickListener(patterns, pixelScale, levels, multiSegment);

        // This is half the texture width scaled by the bounds width over 256, so the strip widens
        // with both line extent and camera bounds.
        float lineHalfWidth = 0.5f * texWidth * camera.getBounds().getWidth() / 256.0f;
        GeometryBatcher batcher = GeometryBatcher.getInstance();

        for (int i = 0; i < patterns.size(); i++) {
            FixedRect rect = camera.getBounds();
            PatternGroup group = patterns.get(i);
            Geometry geom = group.getStyle();
            int vertCount = geom.getPointCount();
            if (vertCount < 2) continue;

            // filter is overwritten for each tessellated group, so it ends as the icon of the last
            // such group, even if that is null.
            filter = group.getIcon();
            FixedVec origin = rect.getMin();
            int padding = rect.getWidth();
            if (!multiSegment) {
                // Plain mode tessellates without texture coordinates, then configure points this
                // group's vertices at texture row i.
                batcher.batch(geom, lineHalfWidth, true, origin, padding, 1.0f, positions, indices, null);
                GeometryBatcher.configure(vertCount, levels, new int[]{i}, texCoords);
            } else {
                // The scale shrinks as the period grows: period 8 gives 256, and period 16 gives
                // 128.
                float texScale = 2048.0f / group.getPeriod();
                batcher.batch(geom, lineHalfWidth, true, origin, padding, texScale, positions, indices, texCoords);
            }
        }
    }

    PatternOverlay(Camera camera, SizeCounter counter, List<PatternGroup> patterns, Set<String> tags, byte marker) {
        this(camera, counter, patterns, tags);
    }

    // Draws the line entries into the texture; dashed entries alternate filled and empty segments.
    private static void drawPattern(ArrayList<ReloadReceiver> entries, Canvas canvas, Paint paint, float cx, float startY, float pixScale, int period) {
        // A full period spans the canvas height because segH reduces to height*seg/period. On an
        // 8-row texture with period 16, a segment of 4 is 2 rows tall.
        float totalHeight = 16.0f * canvas.getHeight() / period;
        for (int i = 0; i < entries.size(); i++) {
            ReloadReceiver entry = entries.get(i);
            float x = cx + entry.offset * pixScale;
            float halfW = pixScale * entry.width * 0.5f;
            paint.setColor(entry.color);
            int[] pattern = entry.pattern;
            if (pattern == null) {
                // A solid entry draws a one-pixel line through row startY for a period-1 group and
                // a full-height bar otherwise.
                if (period == 1) {
                    canvas.drawLine(x - halfW, startY + 0.5f, x + halfW, startY + 0.5f, paint);
                } else {
                    canvas.drawRect(x - halfW, 0.0f, x + halfW, canvas.getHeight(), paint);
                }
            } else {
                float y = startY;
                boolean filled = true;
                int drawn = 0;
                while (drawn < period) {
                    // Odd-length patterns are walked twice per pass so the filled and empty
                    // segments realign. filled carries over between passes, and drawn counts
                    // pattern units until a whole period is painted.
                    int repeats = (pattern.length % 2 == 0) ? 0 : 1;
                    for (int r = 0; r <= repeats; r++) {
                        for (int seg : pattern) {
                            float segH = totalHeight * (float) seg / 16.0f;
                            if (filled) {
                                canvas.drawRect(x - halfW, y, x + halfW, y + segH, paint);
                            }
                            drawn += seg;
                            filled = !filled;
                            y += segH;
                        }
                    }
                }
            }
        }
    }

    private void releaseTexture(GlContext ctx) {
        if (texture == null) return;
        texture.release();
        // Other overlays may hold the same texture, so the cache entry is removed only when the
        // last reference is released.
        if (texture.getRefCount() == 0) {
            removeCached(ctx, cacheKey);
        }
        texture = null;
    }

    @Override
    public final int getVertexBytes() {
        int total = positions.getVertexBytes() + indices.getCount() + texCoords.getByteSize();
        if (texture != null) total += texture.getMemorySize();
        return total;
    }

    @Override
    public final void draw(GlContext ctx, CameraState camera, RenderItem item) {
        if (!item.getData().isVisible()) return;
        if (filter != null && item.getData().findLayer(filter) == null) return;

        // This is the zoom gained since construction, in half steps and never negative: zoom 3.2
        // on an overlay built at 2.0 gives round(2.4) = 2.
        int sliceOffset = Math.max(0, Math.round((camera.getZoom() - this.camera.getZoom()) / 0.5f));

        if (texture == null) {
            texture = getCached(ctx, cacheKey);
            if (texture == null) {
                Bitmap bitmap = Bitmap.createBitmap(width, 1 << levels, Bitmap.Config.ARGB_4444);
                bitmap.eraseColor(0);

                // Multi-segment mode paints only the first group over the whole texture, and plain
                // mode paints group i into row i.
                int drawCount = multiSegment ? 1 : patterns.size();
                List<PatternGroup> list = patterns;
                float scale = pixelScale;
                boolean multi = multiSegment;
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setStrokeWidth(1.0f);
                paint.setAntiAlias(true);
                float cx = 0.5f * bitmap.getWidth();

                for (int i = 0; i < drawCount; i++) {
                    PatternGroup group = list.get(i);
                    int period = group.getPeriod();
                    float y = i;
                    drawPattern(group.getOutlines(), canvas, paint, cx, y, scale, period);
                    drawPattern(group.getFills(), canvas, paint, cx, y, scale, period);
                }

                texture = new Texture(ctx);
                // Caching under this key lets overlays with an equal key reuse the texture instead
                // of painting it again.
                putCached(ctx, cacheKey, texture);
                texture.setClamped(true);
                texture.setFiltered(true);
                texture.upload(bitmap);
                bitmap.recycle();
            } else {
                texture.touch();
            }
        }

        if (sliceOffset != 0) {
            // This scales texture coordinates about the centre by 1+sliceOffset across the line,
            // and along it only in multi-segment mode.
            ctx.getGl().glMatrixMode(GL10.GL_TEXTURE);
            ctx.getGl().glLoadIdentity();
            ctx.getGl().glTranslatef(0.5f, 0.5f, 0.0f);
            ctx.getGl().glScalef(1.0f + sliceOffset, multiSegment ? sliceOffset + 1.0f : 1.0f, 0.0f);
            ctx.getGl().glTranslatef(-0.5f, -0.5f, 0.0f);
            ctx.getGl().glMatrixMode(GL10.GL_MODELVIEW);
        }

        texture.bind(ctx.getGl());
        positions.bindPointer(ctx);
        texCoords.bindPointer(ctx);
        indices.drawIndexed(ctx, GL10.GL_TRIANGLES);

        if (sliceOffset != 0) {
            // The matrix is reset to identity because draws touch it only when their own offset is
            // non-zero.
            ctx.getGl().glMatrixMode(GL10.GL_TEXTURE);
            ctx.getGl().glLoadIdentity();
            ctx.getGl().glMatrixMode(GL10.GL_MODELVIEW);
        }
    }

    @Override
    public final int getIndexBytes() {
        int total = 0
                + positions.getMemorySize()
                + indices.getMemorySize()
                + texCoords.getMemorySize()
                + 608;
        for (PatternGroup g : patterns) total += g.getSizeBytes();
        return total;
    }

    @Override
    public final void setup(GlContext ctx) {
        // The texture reference is dropped here, so the next draw fetches it from the cache or
        // paints it again.
        releaseTexture(ctx);
        positions.releaseBuffer(ctx);
        indices.releaseBuffer(ctx);
        texCoords.releaseBuffer(ctx);
    }

    @Override
    public final void teardown(GlContext ctx) {
        releaseTexture(ctx);
        positions.dispose(ctx);
        indices.dispose(ctx);
        texCoords.dispose(ctx);
    }
}
