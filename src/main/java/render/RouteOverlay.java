/*
 * Turns a run of consecutive line primitives into one batch of vertex, colour, texture-coordinate
 * and index buffers, then draws that batch in several passes. create makes two passes over the
 * same lines: the first reads each line's style into a shared StepState and adds its sizes to
 * BatchCounts, stopping at the first line that cannot join; the constructor then sizes every
 * buffer from those totals, and the second pass replays the accepted lines through RouteBuilder.
 * draw picks buffers by the render item's level, setup and teardown release or dispose them, and
 * the byte methods total their sizes.
 */
package render;

import animation.Animation;
import animation.Easing;

import app.gl.buffer.ColorBuffer;
import app.gl.buffer.ColorBuffer2;
import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import app.gl.buffer.PositionBuffer;
import app.gl.buffer.TexCoordBuffer;
import app.gl.buffer.TexCoordWriter;
import app.gl.buffer.VboColorBuffer;
import app.gl.buffer.VboIndexBuffer;
import app.render.RenderItem;
import app.render.RenderOptions;

import camera.CameraState;

import graphics.GlContext;
import graphics.GlState;
import graphics.Profiler;
import graphics.RouteBuilder;

import indoor.levels.Camera;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;
import indoor.levels.LinePrimitive;
import indoor.levels.Primitive;
import indoor.levels.PrimitiveIterator;
import indoor.levels.Style;
import indoor.levels.StyleLayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public final class RouteOverlay extends BatchBase {

    /**
     * Stroke vertices shared by the shadow, glow and fill passes; shadowStrip, glowStrip and
     * dashes each get one colour per vertex written right after it, so all stay the same length.
     */
    private final FixedVertexBuffer bodyStrip;
    private final ColorBuffer shadowStrip;
    private final ColorBuffer glowStrip;
    private final TexCoordBuffer bodyEdge;
    /**
     * Triangle indices into bodyStrip for every stroked line, used whenever outlineCasing is
     * absent or the camera is more than 0.25 zoom levels past the route.
     */
    private final IndexBuffer casing;
    private final ColorBuffer dashes;
    /**
     * The outline group (outlineStrip, outlineCasing, outlineEdges, outlineTrail) is created only
     * when some accepted line had step.closed set, and is null as a whole otherwise.
     */
    private final FixedVertexBuffer outlineStrip;
    /**
     * Holds only the body indices of lines without step.closed, so while outlines are drawn the
     * closed lines appear as line pairs instead of filled strokes.
     */
    private final IndexBuffer outlineCasing;
    private final IndexBuffer outlineEdges;
    private final VboColorBuffer outlineTrail;
    /**
     * The halo group holds ribbons for highlighted lines at route zoom 14 or more; null as a whole
     * when none were counted.
     */
    private final FixedVertexBuffer haloStrip;
    private final TexCoordBuffer haloEdge;
    private final IndexBuffer haloCasing;
    /**
     * Halo lines in the order their ribbons were appended, replayed by draw to rewrite haloEdge in
     * the same order.
     */
    private final ArrayList solidSteps;
    /**
     * The arrow group holds ribbons for lines with a dash colour; null as a whole when no dashed
     * layer was counted.
     */
    private final FixedVertexBuffer arrowStrip;
    private final TexCoordBuffer arrowEdge;
    private final IndexBuffer arrowCasing;
    private final ColorBuffer arrowTrail;
    /**
     * Lines with a dash colour, in append order, replayed by draw to rewrite arrowEdge.
     */
    private final ArrayList dashedSteps;
    private final FixedVec scratch = new FixedVec();
    private final Camera route;
    /**
     * Scale the halo coordinates were last built for; starting at -1 forces a build on the first
     * halo draw, because draw rejects scales of zero or less before comparing.
     */
    private float lastWidth;
    private float lastArrowWidth;
    /**
     * Fade-in started after each halo rebuild; null once its value has passed 0.99 of its range.
     */
    private Animation fadeAnimation;
    /**
     * Halo colour as red, green, blue and alpha floats in 0..1, taken from the batch's theme
     * colour.
     */
    private final float[] color;

    private static final float INV_SQRT2;

    static {
        float[] defaultColor = {0.7176471F, 0.7176471F, 0.8980392F, 1.0F};
        // Factor computeWidth applies when the zoom's fractional part exceeds one half.
        INV_SQRT2 = (float) (1.0 / Math.sqrt(2.0));
    }

    /**
     * Sizes every buffer from the first-pass totals; optional groups stay null when their count is
     * zero, so draw, setup and the byte methods can test one member per group.
     */
    private RouteOverlay(Camera route, BatchCounts counts, HashSet set, GlContext context, int themeColor) {
        super(set);
        this.route = route;
        // Unpacks an ARGB int into RGBA floats, for example -1 (0xFFFFFFFF) gives {1, 1, 1, 1}.
        color = new float[]{(themeColor >>> 16 & 0xff) / 255F, (themeColor >>> 8 & 0xff) / 255F,
                (themeColor & 0xff) / 255F, (themeColor >>> 24 & 0xff) / 255F};

        bodyStrip = new PositionBuffer(counts.vertexTotal, (byte) 0);
        bodyEdge = new ColorBuffer2(counts.vertexTotal, (byte) 0);
        shadowStrip = new VboColorBuffer(counts.vertexTotal, (byte) 0);
        glowStrip = new VboColorBuffer(counts.vertexTotal, (byte) 0);
        casing = new VboIndexBuffer(counts.indexTotal, (byte) 0);
        // fillFlag is null when the batch has no visible line, so no fill colour buffer exists
        // then; TRUE means every visible line has a solid colour.
        if (counts.fillFlag == Boolean.TRUE) {
            dashes = new VboColorBuffer(counts.vertexTotal);
        } else {
            dashes = null;
        }

        if (counts.closedCount > 0) {
            outlineStrip = new PositionBuffer(counts.closedCount);
            outlineTrail = new VboColorBuffer(counts.closedCount);
            outlineEdges = new VboIndexBuffer(counts.closedIndices);
            // Sized to the full index total, the most that the copied ranges of non-closed lines
            // can add up to.
            outlineCasing = new VboIndexBuffer(counts.indexTotal);
        } else {
            outlineStrip = null;
            outlineTrail = null;
            outlineEdges = null;
            outlineCasing = null;
        }

        if (counts.specialCount > 0) {
            haloStrip = new PositionBuffer(counts.specialCount);
            haloEdge = new ColorBuffer2(counts.specialCount);
            haloCasing = new VboIndexBuffer(counts.specialIndices);
        } else {
            haloStrip = null;
            haloEdge = null;
            haloCasing = null;
        }
        solidSteps = new ArrayList();
        lastWidth = -1F;

        if (counts.arrowCount > 0) {
            arrowStrip = new PositionBuffer(counts.arrowCount);
            arrowEdge = new ColorBuffer2(counts.arrowCount);
            arrowCasing = new VboIndexBuffer(counts.arrowIndices);
            arrowTrail = new VboColorBuffer(counts.arrowCount);
        } else {
            arrowStrip = null;
            arrowEdge = null;
            arrowCasing = null;
            arrowTrail = null;
        }
        dashedSteps = new ArrayList();
        lastArrowWidth = -1F;
    }

    /**
     * Gives 2^(30 - whole zoom) / 256, times 1/sqrt(2) when the fraction exceeds 0.5, so it falls
     * in half-steps of root two. Example: zoom 14.0 gives 65536 / 256 = 256, zoom 14.7 gives about
     * 181.
     */
    private static float computeWidth(float zoom) {
        int z = (int) zoom;
        return (zoom - z > 0.5F ? INV_SQRT2 : 1F) * (1 << 30 - z)
                / 256F;
    }

    /**
     * Converts a style width to batch units in proportion to scale, with factor 0.5 above route
     * zoom 14 and 0.3 otherwise. Example: route zoom 15, base 8, scale 4096 gives 0.5 * 4096 * 8 /
     * 256 = 64.
     */
    private float scaledLength(float base, int scale) {
        return (route.getZoom() > 14 ? 0.5F : 0.3F) * (scale * base / 256F);
    }

    /**
     * Widest layer of the style; 0 when it has no layers, and negative widths never take it below
     * 0.
     */
    private static float maxStrokeWidth(Style style) {
        float max = 0F;
        if (style.getLayerCount() != 0) {
            for (int i = 0; i < style.getLayerCount(); i++) {
                max = Math.max(max, style.getLayer(i).getWidth());
            }
        }
        return max;
    }

    /**
     * Builds flag bits from zoom and map mode, with 0x180 always set. Example: NORMAL at zoom 16
     * adds 0x20, 0x14 and 0x40, giving 0x1F4; HYBRID at zoom 18 gives only 0x180.
     */
    public static int renderFlags(CameraState view, RenderOptions mode) {
        int flags = 0;
        float z = view.getZoom();
        if (mode != RenderOptions.HYBRID || z <= 17.5F) {
            flags |= 0x20;
        }
        if (mode == RenderOptions.NORMAL) {
            flags |= 0x14;
        }
        if (z >= 15.5F && (mode == RenderOptions.NORMAL || mode == RenderOptions.NIGHT)) {
            flags |= 0x40;
        }
        return flags | 0x180;
    }

    public static RouteOverlay create(Camera route, String[] names, PrimitiveIterator src,
            GlContext context) {
        FixedRect window = route.getBounds();
        HashSet nameSet = new HashSet();
        ArrayList styled = new ArrayList(512);
        int routeZoom = route.getZoom();
        BatchCounts counts = new BatchCounts();
        StepState step = new StepState();
        // -1 means no halo colour chosen yet; the first highlighted line with a halo style sets
        // it.
        int themeColor = -1;
        while (src.hasNext()) {
            Primitive item = src.peek();
            // The batch ends at the first non-line primitive, which stays in the iterator.
            if (!(item instanceof LinePrimitive)) {
                break;
            }
            LinePrimitive line = (LinePrimitive) item;
            int lineColor = themeColor;
            // A highlighted line without a halo style uses a fixed colour; one with a halo style
            // adopts its colour if none is set yet, and a colour different from the one already
            // set ends the batch.
            if (line.isHighlighted()) {
                if (line.getStyle().getHaloStyle() == null) {
                    lineColor = -4737051;
                } else if (themeColor == -1) {
                    lineColor = line.getStyle().getHaloStyle().getColor();
                } else if (themeColor != line.getStyle().getHaloStyle().getColor()) {
                    break;
                }
            }
            readStyle(line, step);
            // A line that would pass the vertex cap or differ in fill mode ends the batch without
            // being consumed.
            if (!accumulateStep(routeZoom, line, step, counts)) {
                break;
            }
            // Committed only after the line is accepted, so a rejected line cannot change the
            // batch colour.
            themeColor = lineColor;
            int[] t = item.getIndices();
            int ti = t.length;
            for (int i = 0; i < ti; i++) {
                int idx = t[i];
                // Indices outside the names array are skipped.
                if (idx >= 0 && idx < names.length) {
                    nameSet.add(names[idx]);
                }
            }
            styled.add(line);
            // Advancing only after acceptance leaves any rejected line at the iterator's head for
            // the next batch.
            src.next();
        }
        RouteOverlay result = new RouteOverlay(route, counts, nameSet, context, themeColor);
        RouteBuilder builder = RouteBuilder.getInstance();
        int ti = styled.size();
        for (int index = 0; index < ti; index++) {
            LinePrimitive line = (LinePrimitive) styled.get(index);
            // step is shared by both passes, so each line's style is read again to restore its
            // values.
            readStyle(line, step);
            // Invisible lines were accepted but reserved no space, so they write nothing here.
            if (step.visible) {
                boolean start = false;
                boolean end = false;
                Style vstyle = line.getStyle();
                // Start and end caps come from the first style layer alone.
                if (vstyle.getLayerCount() > 0) {
                    StyleLayer firstLayer = vstyle.getLayer(0);
                    if (firstLayer != null) {
                        start = firstLayer.hasStartCap();
                        end = firstLayer.hasEndCap();
                    }
                }
                FixedVec floor = window.getMin();
                int floorWidth = window.getWidth();
                Geometry geo = line.getGeometry();
                // Stroke width in batch units, shared by this line's body, halo and arrow ribbons.
                float w = result.scaledLength(step.width, floorWidth);
                if (step.innerColor != 0 || step.outerColor != 0 || step.solidColor != 0) {
                    // Counts taken before the append measure how many vertices and indices this
                    // line adds.
                    int vtxStart = result.bodyStrip.getCount();
                    int idxStart = result.casing.getIndexCount();
                    builder.appendStroke(geo, w, floor, floorWidth, result.bodyStrip, result.bodyEdge,
                            result.casing, start, end);
                    int verts = result.bodyStrip.getCount() - vtxStart;
                    // Shadow and glow colours are written for every stroked vertex, even when
                    // zero, keeping them aligned with bodyStrip.
                    result.glowStrip.putColorRepeatedAlt(step.innerColor, verts);
                    result.shadowStrip.putColorRepeatedAlt(step.outerColor, verts);
                    // Since all visible lines agree on having a solid colour, whenever dashes
                    // exists each stroked line writes to it here, so it stays aligned with
                    // bodyStrip too.
                    if (result.dashes != null && step.solidColor != 0) {
                        result.dashes.putColorRepeatedAlt(step.solidColor, verts);
                    }
                    // When the batch has outlines, closed lines are added as point-to-point lines
                    // and all others copy their new triangle indices into outlineCasing.
                    if (result.outlineStrip != null) {
                        if (step.closed) {
                            result.appendPolyline(geo, floor, floorWidth, step.outerColor);
                        } else {
                            int count = result.casing.getIndexCount() - idxStart;
                            result.outlineCasing.appendRange(result.casing, idxStart, count);
                        }
                    }
                }
                // The halo buffers exist here because accumulateStep counted this same visible,
                // eligible line.
                if (isEligible(result.route.getZoom(), line)) {
                    builder.appendRibbon(geo, w, false, floor, floorWidth, 1F,
                            result.haloStrip, result.haloCasing, null);
                    result.solidSteps.add(line);
                }
                // A non-zero dash colour comes only from a dashed layer, which accumulateStep
                // counted for this line, so the arrow buffers exist here.
                if (step.dashColor != 0) {
                    int vtxStart = result.arrowStrip.getCount();
                    builder.appendRibbon(geo, w, false, floor, floorWidth, 1F,
                            result.arrowStrip, result.arrowCasing, null);
                    int verts = result.arrowStrip.getCount() - vtxStart;
                    result.arrowTrail.putColorRepeatedAlt(step.dashColor, verts);
                    result.dashedSteps.add(line);
                }
            }
        }
        return result;
    }

    /**
     * Appends each point as one vertex and a line pair per segment, indexed from the strip's
     * current count. Example: 5 points starting at vertex 10 add pairs 10-11, 11-12, 12-13, 13-14
     * and five copies of the colour.
     */
    private void appendPolyline(Geometry geo, FixedVec floor, int floorWidth, int color24) {
        int base = outlineStrip.getCount();
        int count = geo.getPointCount();
        for (int i = 0; i < count; i++) {
            geo.getPoint(i, scratch);
            // Points are stored relative to the bounds' minimum corner; scratch is overwritten for
            // each one.
            FixedVec.subtract(scratch, floor, scratch);
            outlineStrip.addVertex(scratch, floorWidth);
            if (i > 0) {
                outlineEdges.addPair((short) (base + i - 1), (short) (base + i));
            }
        }
        outlineTrail.putColorRepeatedAlt(color24, count);
    }

    /**
     * Derives a line's width, colours, dash colour, visibility and step.closed from its style
     * layers, overwriting every StepState field it uses.
     */
    private static void readStyle(LinePrimitive line, StepState step) {
        boolean outlined = true;
        Style style = line.getStyle();
        step.width = maxStrokeWidth(style);
        step.outerColor = 0;
        step.innerColor = 0;
        step.solidColor = 0;
        // Layer 0 gives the outer colour and layer 1 the inner; a single layer gives only the
        // inner colour.
        if (style.getLayerCount() >= 2) {
            step.outerColor = style.getLayer(0).getColor();
            step.innerColor = style.getLayer(1).getColor();
            if (style.getLayerCount() > 2) {
                // First undashed layer from the third on, else the third one
                int startLayer = 2;
                for (int i = 2; i < style.getLayerCount(); i++) {
                    if (style.getLayer(i).getDashPattern().length == 0) {
                        startLayer = i;
                        break;
                    }
                }
                step.solidColor = style.getLayer(startLayer).getColor();
            }
        } else if (style.getLayerCount() > 0) {
            step.innerColor = style.getLayer(0).getColor();
        }
        // The last dashed layer from index 2 on supplies the dash colour, but a later undashed
        // layer wider than it clears it. Example: dashed width 4 at layer 2 then undashed width 6
        // at layer 3 leaves dash colour 0.
        step.dashColor = 0;
        if (style.getLayerCount() > 2) {
            float highestWidthDashed = 0F;
            for (int i = 2; i < style.getLayerCount(); i++) {
                StyleLayer layer = style.getLayer(i);
                if (layer.getDashPattern().length > 0) {
                    highestWidthDashed = layer.getWidth();
                    step.dashColor = layer.getColor();
                } else if (step.dashColor != 0 && style.getLayer(i).getWidth() > highestWidthDashed) {
                    step.dashColor = 0;
                }
            }
        }
        // A dash colour excludes a solid colour, so such lines write no fill colours.
        if (step.dashColor != 0) {
            step.solidColor = 0;
        }
        // The solid colour replaces the inner colour when the inner is darker than the outer or
        // the stroke is narrower than 9.
        if (step.solidColor != 0 && (GlState.brightness(step.innerColor) < GlState.brightness(step.outerColor)
                || step.width < 9F)) {
            step.innerColor = step.solidColor;
        }
        // A line needs two points, a non-zero width and some colour or the always-drawn flag;
        // invisible lines still join the batch but add nothing.
        step.visible = line.getGeometry().getPointCount() >= 2 && step.width != 0F
                && (step.innerColor != 0 || step.outerColor != 0 || step.solidColor != 0
                        || step.dashColor != 0 || line.isAlwaysDrawn());
        // Only lines with an outline and neither dash nor solid colour are candidates, and the hue
        // of their inner colour decides.
        if (line.hasOutline() && step.dashColor == 0 && step.solidColor == 0) {
            int fill = step.innerColor;
            float red = fill >> 16 & 0xff;
            float green = fill >> 8 & 0xff;
            float blue = fill & 0xff;
            // Hue of the fill color in degrees, -1 for grey
            float hue;
            // The branch is chosen by which channel is largest; alpha is ignored. Example:
            // 0x00FF00 takes the green-largest branch, (2 - 0) * 60 = 120, while 0xFF0000 gives 0.
            if (red == green && green == blue) {
                hue = -1F;
            } else if (red >= green && green >= blue) {
                hue = (green - blue) * 60F / (red - blue);
            } else if (green > red && red >= blue) {
                hue = (2F - (red - blue) / (green - blue)) * 60F;
            } else if (green >= blue && blue > red) {
                hue = ((blue - red) / (green - red) + 2F) * 60F;
            } else if (blue > green && green > red) {
                hue = (4F - (green - red) / (blue - red)) * 60F;
            } else if (blue > red && red >= green) {
                hue = ((red - green) / (blue - green) + 4F) * 60F;
            } else {
                hue = (6F - (blue - green) / (red - green)) * 60F;
            }
            // Hues from 80 to 160 degrees are not outlined; greys at -1 stay outlined.
            if (hue >= 80F && hue <= 160F) {
                outlined = false;
            }
        } else {
            outlined = false;
        }
        step.closed = outlined;
    }

    /**
     * Sets alpha blending and binds texture 0 with texture coordinates on; the colour array is
     * left as it was.
     */
    public static void bindPlainTexture(GlContext context) {
        GL10 gl = context.getGl();
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glTexEnvx(8960, 8704, 8448);
        context.enableTextureCoords();
        context.getTextureLoader().get(0).bind(gl);
    }

    /**
     * Picks a texture by how far the camera zoom is past the route zoom. Example: camera 17.5 and
     * route 15 give diff 2.5 and texture 4; diff 1.5 gives 5 only when the route zoom is 17 or
     * more, else 22.
     */
    public static void bindZoomTexture(GlContext context, float cam, int rt) {
        GL10 gl = context.getGl();
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glTexEnvx(8960, 8704, 7681);
        context.enableColorArray();
        context.enableTextureCoords();
        float diff = cam - rt;
        int texIndex = diff >= 4F ? 2 : diff >= 3F ? 3 : diff >= 2.25F ? 4
                : diff >= 1F && rt >= 17 ? 5 : 22;
        context.getTextureLoader().get(texIndex).bind(gl);
    }

    /**
     * Hybrid mode ignores the route zoom and switches at camera zoom 16; other modes use the same
     * thresholds as bindZoomTexture with their own indices, for example diff 3.2 gives 2.
     */
    public static void bindThemeTexture(GlContext context, float cam, int rt, RenderOptions mode) {
        GL10 gl = context.getGl();
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glTexEnvx(8960, 8704, 7681);
        context.enableColorArray();
        context.enableTextureCoords();
        int texIndex;
        if (mode == RenderOptions.HYBRID) {
            texIndex = cam < 16F ? 7 : 21;
        } else {
            float diff = cam - rt;
            texIndex = diff >= 4F ? 1 : diff >= 3F ? 2 : diff >= 2.25F ? 3
                    : diff >= 1F && rt >= 17 ? 4 : 6;
        }
        context.getTextureLoader().get(texIndex).bind(gl);
    }

    /**
     * Same zoom-difference thresholds with another set of indices, for example a diff of 4 or more
     * gives 25.
     */
    public static void bindBrightTexture(GlContext context, float cam, int rt) {
        GL10 gl = context.getGl();
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glTexEnvx(8960, 8704, 7681);
        context.enableColorArray();
        context.enableTextureCoords();
        float diff = cam - rt;
        int texIndex = diff >= 4F ? 25 : diff >= 3F ? 26 : diff >= 2.25F ? 27
                : diff >= 1F && rt >= 17 ? 28 : 29;
        context.getTextureLoader().get(texIndex).bind(gl);
    }

    /**
     * Same blend and array state with one fixed texture.
     */
    public static void bindDefaultTexture(GlContext context) {
        GL10 gl = context.getGl();
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glTexEnvx(8960, 8704, 7681);
        context.enableColorArray();
        context.enableTextureCoords();
        context.getTextureLoader().get(30).bind(gl);
    }

    /**
     * Halo ribbons are built only for highlighted lines, and only when the route zoom is 14 or
     * more.
     */
    private static boolean isEligible(int routeZoom, LinePrimitive line) {
        return routeZoom >= 14 && line.isHighlighted();
    }

    /**
     * Adds a line's buffer needs to counts and reports whether it may join the batch; invisible
     * lines always may and add nothing.
     */
    private static boolean accumulateStep(int routeZoom, LinePrimitive prim, StepState step,
            BatchCounts counts) {
        boolean ok = true;

        Geometry geo = prim.getGeometry();
        int vcount = geo.getPointCount();
        int maxPnts = vcount - 1;
        if (step.visible) {
            int vtxBytes = RouteBuilder.vertexCount(geo);
            // The vertex cap applies only once the batch holds vertices, so a first line larger
            // than 16384 still joins alone.
            if (counts.vertexTotal > 0 && counts.vertexTotal + vtxBytes > 16384) {
                ok = false;
            } else {
                Style style = prim.getStyle();

                boolean hasDashedLow;
                if (step.solidColor != 0) {
                    hasDashedLow = true;
                } else {
                    hasDashedLow = false;
                }

                // The first visible line fixes whether the batch has a fill colour; later lines
                // must match or are rejected with counts left unchanged.
                if (counts.fillFlag == null) {
                    counts.fillFlag = hasDashedLow;
                } else {
                    if (counts.fillFlag.booleanValue() != hasDashedLow) {
                        return false;
                    }
                }
                // One quad of 4 vertices and 6 indices per segment for each dashed layer. Example:
                // 5 points and one dashed layer reserve 16 vertices and 24 indices.
                if (step.dashColor != 0) {
                    for (int i = 0; i < style.getLayerCount(); i++) {
                        StyleLayer layer = style.getLayer(i);
                        if (layer.getDashPattern().length != 0) {
                            counts.arrowCount += maxPnts * 4;
                            counts.arrowIndices += maxPnts * 2 * 3;
                        }
                    }
                }

                counts.vertexTotal += vtxBytes;
                counts.indexTotal += RouteBuilder.indexCount(geo);

                // Closed lines need one vertex per point and two indices per segment, so 5 points
                // reserve 5 and 8.
                if (step.closed) {
                    counts.closedCount += vcount;
                    counts.closedIndices += 2 * maxPnts;
                }
                // Halo ribbons reserve the same per-segment quad as arrows.
                if (isEligible(routeZoom, prim)) {
                    counts.specialCount += maxPnts * 4;
                    counts.specialIndices += maxPnts * 2 * 3;
                }
            }
        }
        return ok;
    }

    /**
     * Releases each vertex and index buffer and passes onContextLost to each colour buffer; one
     * member is tested per optional group because the constructor creates or nulls each group
     * whole.
     */
    @Override
    public final void setup(GlContext context) {
        bodyStrip.releaseBuffer(context);
        bodyEdge.releaseBuffer(context);
        shadowStrip.onContextLost(context);
        glowStrip.onContextLost(context);
        casing.releaseBuffer(context);
        if (dashes != null) {
            dashes.onContextLost(context);
        }
        if (outlineStrip != null) {
            outlineStrip.releaseBuffer(context);
            outlineTrail.onContextLost(context);
            outlineEdges.releaseBuffer(context);
            outlineCasing.releaseBuffer(context);
        }
        if (haloStrip != null) {
            haloStrip.releaseBuffer(context);
            haloEdge.releaseBuffer(context);
            haloCasing.releaseBuffer(context);
        }
        if (arrowStrip != null) {
            arrowStrip.releaseBuffer(context);
            arrowEdge.releaseBuffer(context);
            arrowCasing.releaseBuffer(context);
            arrowTrail.onContextLost(context);
        }
    }

    /**
     * Disposes every buffer, testing optional groups the same way as setup.
     */
    @Override
    public final void teardown(GlContext context) {
        bodyStrip.dispose(context);
        bodyEdge.dispose(context);
        shadowStrip.dispose(context);
        glowStrip.dispose(context);
        casing.dispose(context);
        if (dashes != null) {
            dashes.dispose(context);
        }
        if (outlineStrip != null) {
            outlineStrip.dispose(context);
            outlineTrail.dispose(context);
            outlineEdges.dispose(context);
            outlineCasing.dispose(context);
        }
        if (haloStrip != null) {
            haloStrip.dispose(context);
            haloEdge.dispose(context);
            haloCasing.dispose(context);
        }
        if (arrowStrip != null) {
            arrowStrip.dispose(context);
            arrowEdge.dispose(context);
            arrowCasing.dispose(context);
            arrowTrail.dispose(context);
        }
    }

    /**
     * Each render level draws one pass; other levels draw nothing, and a missing group skips its
     * level.
     */
    @Override
    public final void draw(GlContext context, CameraState view, RenderItem type) {
        // How far the camera is zoomed past the route; above 0.25 the outline pass is skipped and
        // the body passes use the full casing.
        float zoomDelta = view.getZoom() - route.getZoom();
        switch (type.getLevel()) {
            case 8:
                if (arrowStrip == null) {
                    break;
                }
                // Coordinate scale from the camera zoom, for example zoom 14 gives 256 * 6 = 1536.
                float w = computeWidth(view.getZoom()) * 6F;
                if (w <= 0F) {
                    break;
                }
                // Only the texture coordinates are rewritten on a scale change; the vertex and
                // index data from create stay as they are.
                if (w != lastArrowWidth) {
                    lastArrowWidth = w;
                    float invHalf = 1F / w;
                    float xSpan = 1F / (16F * w);
                    TexCoordBuffer writer = arrowEdge;
                    writer.onContextLost(context);
                    for (Iterator it = dashedSteps.iterator(); it.hasNext();) {
                        LinePrimitive primitive = (LinePrimitive) it.next();
                        Geometry geo = primitive.getGeometry();
                        int pntCount = geo.getPointCount() - 1;
                        float width = maxStrokeWidth(primitive.getStyle());
                        float scaled =
                                2F * scaledLength(width, route.getBounds().getWidth());
                        for (int i = 0; i < pntCount; i++) {
                            float x = geo.getLengthAt(i);
                            // ny is the half-extent across the line, centred on 32768. Example:
                            // scaled 128 at scale 1536 gives ny = 128 / 1536 * 32768, about 2730.
                            int ny = (int) (scaled * invHalf * 32768F);
                            int nx = (int) (x * xSpan * 65536F);
                            int left = 32768 - ny;
                            int right = 32768 + ny;
                            // Four coordinates per segment, written in dashedSteps order, the
                            // order create appended the ribbons in.
                            writer.addFixedCoord(right, nx);
                            writer.addFixedCoord(left, nx);
                            writer.addFixedCoord(left, 0);
                            writer.addFixedCoord(right, 0);
                        }
                    }
                }
                arrowEdge.bindPointer(context);
                arrowStrip.bindPointer(context);
                arrowTrail.bindColorPointer(context);
                arrowCasing.drawIndexed(context, 4);
                break;
            case 6:
                if (haloStrip == null) {
                    break;
                }
                float h = computeWidth(view.getZoom()) * 6F;
                if (h <= 0F) {
                    break;
                }
                // Halo coordinates are rebuilt when the scale changes, and a fade-in then
                // restarts.
                if (h != lastWidth) {
                    lastWidth = h;
                    haloEdge.onContextLost(context);
                    TexCoordWriter writer = haloEdge;
                    for (Iterator it = solidSteps.iterator(); it.hasNext();) {
                        LinePrimitive primitive = (LinePrimitive) it.next();
                        float invHalf = 1F / h;
                        float xSpan = 1F / (16F * h);
                        Geometry geo = primitive.getGeometry();
                        int pntCount = geo.getPointCount() - 1;
                        float width = maxStrokeWidth(primitive.getStyle());

                        float scaled =
                                2F * scaledLength(width, route.getBounds().getWidth());
                        for (int i = 0; i < pntCount; i++) {
                            float x = geo.getLengthAt(i);

                            int nx = 0;
                            int ny = 0;
                            int ofs = 0;
                            x *= xSpan;
                            // A segment whose scaled length is at most 0.5 gets all four
                            // coordinates at (32768, 49152); longer ones span the width and their
                            // scaled length.
                            if (x > 0.5F) {
                                nx = (int) (scaled * invHalf * 32768F);
                                ny = (int) (x * 65536F);
                                int disz = (int) x;
                                float dz = x - disz;
                                // A fractional part between 0.125 and 0.375 shifts the along
                                // coordinate by 40960. Example: x = 2.2 gives 40960, x = 2.5 gives
                                // 0.
                                if (dz > 0.125F && dz < 0.375F) {
                                    ofs = 40960;
                                }
                            } else {
                                ofs = 49152;
                            }
                            int left = 32768 - nx;
                            int right = 32768 + nx;
                            // Reversed lines get the same four coordinates in the opposite order,
                            // turning the mapping half a turn.
                            if (primitive.isReversed()) {
                                writer.addFixedCoord(right, ny + ofs);
                                writer.addFixedCoord(left, ny + ofs);
                                writer.addFixedCoord(left, ofs);
                                writer.addFixedCoord(right, ofs);
                            } else {
                                writer.addFixedCoord(left, ofs);
                                writer.addFixedCoord(right, ofs);
                                writer.addFixedCoord(right, ny + ofs);
                                writer.addFixedCoord(left, ny + ofs);
                            }
                        }
                    }
                    // Restarts a fade from 0 to 100 after each rebuild.
                    fadeAnimation = new Animation(0L, 500L, Easing.FADE, 0, 100);
                }

                // Alpha follows the fade as its value over 100 and stays 1 once the fade has been
                // dropped above 0.99.
                float alpha = 1F;
                if (fadeAnimation != null) {
                    alpha = fadeAnimation.valueAt(context) / 100F;
                    if (alpha > 0.99F) {
                        fadeAnimation = null;
                    }
                }

                // The halo is drawn in the theme colour with its alpha scaled by the fade.
                context.getGl().glColor4f(color[0], color[1], color[2], alpha * color[3]);

                haloEdge.bindPointer(context);
                haloStrip.bindPointer(context);
                haloCasing.drawIndexed(context, 4);
                break;
            // Levels 5, 7 and 4 draw the same stroke vertices with the glow, fill and shadow
            // colours respectively.
            case 5:
                bodyEdge.bindPointer(context);
                bodyStrip.bindPointer(context);
                glowStrip.bindColorPointer(context);
                // While outlines exist and the camera is within 0.25 of the route zoom, only the
                // non-closed lines are filled.
                if (outlineCasing != null && !(zoomDelta > 0.25F)) {
                    outlineCasing.drawIndexed(context, 4);
                } else {
                    casing.drawIndexed(context, 4);
                }
                break;
            case 7:
                // No fill colour buffer means no visible line had a solid colour.
                if (dashes == null) {
                    break;
                }
                bodyEdge.bindPointer(context);
                bodyStrip.bindPointer(context);
                dashes.bindColorPointer(context);
                if (outlineCasing != null && !(zoomDelta > 0.25F)) {
                    outlineCasing.drawIndexed(context, 4);
                } else {
                    casing.drawIndexed(context, 4);
                }
                break;
            case 4:
                bodyEdge.bindPointer(context);
                bodyStrip.bindPointer(context);
                shadowStrip.bindColorPointer(context);
                if (outlineCasing != null && !(zoomDelta > 0.25F)) {
                    outlineCasing.drawIndexed(context, 4);
                } else {
                    casing.drawIndexed(context, 4);
                }
                break;
            // Draws closed lines as line pairs from their points, only near the route zoom,
            // between Profiler calls.
            case 2:
                if (outlineStrip != null && !(zoomDelta > 0.25F)) {
                    outlineStrip.bindPointer(context);
                    outlineTrail.bindColorPointer(context);
                    Profiler.begin(context);
                    outlineEdges.drawIndexed(context, 1);
                    Profiler.end(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Totals the sizes the buffers report; null optional groups add nothing.
     */
    @Override
    public final int getVertexBytes() {
        int sum = bodyStrip.getVertexBytes() + bodyEdge.getByteSize() + glowStrip.getCount()
                + shadowStrip.getCount() + casing.getCount();
        if (dashes != null) {
            sum += dashes.getCount();
        }
        if (outlineStrip != null) {
            sum += outlineStrip.getVertexBytes();
        }
        if (outlineTrail != null) {
            sum += outlineTrail.getCount();
        }
        if (outlineEdges != null) {
            sum += outlineEdges.getCount();
        }
        if (outlineCasing != null) {
            sum += outlineCasing.getCount();
        }
        if (haloStrip != null) {
            sum += haloStrip.getVertexBytes();
        }
        if (haloEdge != null) {
            sum += haloEdge.getByteSize();
        }
        if (haloCasing != null) {
            sum += haloCasing.getCount();
        }
        if (arrowStrip != null) {
            sum += arrowStrip.getVertexBytes();
        }
        if (arrowEdge != null) {
            sum += arrowEdge.getByteSize();
        }
        if (arrowCasing != null) {
            sum += arrowCasing.getCount();
        }
        if (arrowTrail != null) {
            sum += arrowTrail.getCount();
        }
        return sum;
    }

    /**
     * Adds each buffer's memory size, fixed overheads and the computeSize of every line held in
     * solidSteps and dashedSteps.
     */
    @Override
    public final int getIndexBytes() {
        int n = bodyStrip.getMemorySize() + 464 + bodyEdge.getMemorySize() + glowStrip.getMemorySize()
                + shadowStrip.getMemorySize() + casing.getMemorySize();
        if (dashes != null) {
            n += dashes.getMemorySize();
        }
        if (outlineStrip != null) {
            n += outlineStrip.getMemorySize();
        }
        if (outlineTrail != null) {
            n += outlineTrail.getMemorySize();
        }
        if (outlineEdges != null) {
            n += outlineEdges.getMemorySize();
        }
        if (outlineCasing != null) {
            n += outlineCasing.getMemorySize();
        }
        if (haloStrip != null) {
            n += haloStrip.getMemorySize();
        }
        if (haloEdge != null) {
            n += haloEdge.getMemorySize();
        }
        if (haloCasing != null) {
            n += haloCasing.getMemorySize();
        }
        if (arrowStrip != null) {
            n += arrowStrip.getMemorySize();
        }
        if (arrowEdge != null) {
            n += arrowEdge.getMemorySize();
        }
        if (arrowCasing != null) {
            n += arrowCasing.getMemorySize();
        }
        if (arrowTrail != null) {
            n += arrowTrail.getMemorySize();
        }
        n += 24;
        for (Iterator it = solidSteps.iterator(); it.hasNext();) {
            n += ((LinePrimitive) it.next()).computeSize();
        }

        n += 24;
        for (Iterator it = dashedSteps.iterator(); it.hasNext();) {
            n += ((LinePrimitive) it.next()).computeSize();
        }
        return n;
    }

    /**
     * False when no accepted line wrote stroke vertices, for example when all were invisible or
     * had only a dash colour.
     */
    public final boolean hasBody() {
        return bodyStrip.getCount() > 0;
    }
}
