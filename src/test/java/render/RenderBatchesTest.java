/*
 * Checks that the render batches turn indoor-level primitives into the expected GL draw calls.
 * Each test builds a batch or sprite from a PrimitiveIterator or Layer, draws it through a
 * GlContext backed by a GlRecorder under Robolectric, and then reads the recorded calls back.
 * last(name) gives the arguments of the latest call with that name, and get(name) gives every call
 * with that name. The fixtures are instance fields, so JUnit builds a fresh recorder for each
 * test, and counts such as get("glScalex").size() cover only that test's calls.
 */
package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.label.LabelStyle;
import app.render.Layout;
import app.render.NodeType;
import app.render.OverlayNode;
import app.render.RenderItem;
import app.render.RenderOptions;
import camera.CameraState;
import graphics.GlContext;
import graphics.GlRecorder;
import indoor.levels.Anchor;
import indoor.levels.Camera;
import indoor.levels.DrawableFace;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;
import indoor.levels.Layer;
import indoor.levels.LinePrimitive;
import indoor.levels.Primitive;
import indoor.levels.PrimitiveIterator;
import indoor.levels.Style;
import indoor.levels.StyleLayer;
import indoor.levels.TextBlock;
import indoor.levels.TextRun;
import indoor.levels.TileData;
import indoor.levels.Trailer;
import indoor.levels.Triangles;
import indoor.levels.VertexRun;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Robolectric supplies the application resources that gc is built from, and the system clock that
 * ShadowSystemClock.advanceBy moves forward between frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenderBatchesTest {
    private final GlRecorder rec = new GlRecorder();
    private final GlContext gc = rec.context(RuntimeEnvironment.getApplication().getResources(), true);
    /**
     * The bounds of this tile supply the origin, the centre and the mesh bounds used throughout.
     */
    private final Camera tile = new Camera(14, 8192, 8192);
    /**
     * Test geometry is written relative to this minimum corner, so coordinates like 0 and 1000
     * fall inside the tile.
     */
    private final FixedVec origin = tile.getBounds().getMin();
    /**
     * The camera looks at the tile centre, which is where the roof and the labels are placed.
     */
    private final CameraState camera = new CameraState(tile.getBounds().getCenter(), 14.5F, 0, 0, 400, 400, 1, false);
    private final Style road = new Style(new int[0], null, new StyleLayer[] {new StyleLayer(0xFF000000, 8, new int[0], false, false),
            new StyleLayer(0xFFFFFFFF, 6, new int[0], true, true)}, null);

    /**
     * Takes flat x, y pairs relative to the origin and returns world coordinates. Even indexes are
     * shifted by origin.x and odd indexes by origin.y, so line(0, 0, 1000, 0) gives (origin.x,
     * origin.y) and (origin.x + 1000, origin.y).
     */
    private Geometry line(int... xy) {
        int[] world = new int[xy.length];
        for (int i = 0; i < xy.length; i++) {
            world[i] = xy[i] + (i % 2 == 0 ? origin.x : origin.y);
        }
        return new Geometry(world);
    }

    /**
     * Every draw call in these tests takes one of these NORMAL items, built at the given level
     * with a default overlay node as its data.
     */
    private RenderItem item(int level) {
        RenderItem item = new RenderItem(RenderOptions.NORMAL, level);
        item.setData(new OverlayNode(null, NodeType.DEFAULT));
        return item;
    }

    @Test
    public void routeBatchTakesLinesUntilAnotherPrimitive() {
        VertexRun raster = new VertexRun(new byte[0], new int[0]);
        PrimitiveIterator it = new PrimitiveIterator(Arrays.<Primitive>asList(
                new LinePrimitive(line(0, 0, 1000, 0, 1000, 1000), road, 0, new int[] {0}),
                new LinePrimitive(line(0, 500, 800, 500), road, 0, new int[] {1, 9}), raster));
        // The batch takes both line primitives and stops at the raster run, leaving it as the
        // iterator's next element. Texture names come from indexes into the name array: {0} gives
        // Main and {1, 9} gives High, while 9 lies past the two names and adds nothing.
        RouteOverlay batch = RouteOverlay.create(tile, new String[] {"Main", "High"}, it, gc);
        assertSame(raster, it.peek());
        assertEquals(new HashSet<>(Arrays.asList("Main", "High")), batch.getTextureNames());
        batch.draw(gc, camera, item(4));
        // The first line has two segments and the second has one. Three segments at 4 vertices and
        // 6 indices each give the 12 vertices and 18 indices.
        assertEquals(Arrays.asList(GL10.GL_TRIANGLES, 18, GL10.GL_UNSIGNED_SHORT, 0), Arrays.asList(rec.last("glDrawElements")));
        // 12 vertices: 12-byte positions, 4-byte coordinates and colors; 18 two-byte indices.
        assertEquals(12 * 12 + 12 * 4 + 12 * 4 + 18 * 2, batch.getVertexBytes());
    }

    @Test
    public void patternLinesShareATextureAndDraw() {
        Style dashed = new Style(new int[0], null, new StyleLayer[] {new StyleLayer(0xFF0000FF, 2, new int[0], false, false)}, null);
        TileData a = new TileData(null, line(0, 0, 500, 0), new TextBlock[0], dashed, "a", 0, 4F, new int[] {0});
        TileData b = new TileData(null, line(0, 100, 500, 100, 500, 600), new TextBlock[0], dashed, "b", 0, 4F, new int[] {1});
        OverlayBuilder builder = new OverlayBuilder(tile, new String[] {"x", "y"});
        builder.addEntries(new PrimitiveIterator(Arrays.asList(a, b)));
        // Both lines use the same dashed style, and the builder merges them into a single overlay.
        PatternOverlay[] overlays = builder.buildOverlays();
        assertEquals(1, overlays.length);
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), overlays[0].getTextureNames());
        overlays[0].draw(gc, camera, item(0));
        // Line a has one segment and line b has two, so three segments at 6 indices each give 18.
        assertEquals(3 * 6, rec.last("glDrawElements")[1]);
        // The two lines share one texture upload, not one upload each.
        assertEquals(1, rec.get("glTexSubImage2D").size());
    }

    @Test
    public void buildingsRiseAndThenShowTheirEdges() {
        FixedVec c = tile.getBounds().getCenter();
        // One triangle at height 0, with corners at the tile centre and 500 units along x and
        // along y.
        Triangles roof = new Triangles(new int[] {c.x, c.y, 0, c.x + 500, c.y, 0, c.x, c.y + 500, 0}, new int[] {7});
        DrawableFace face = new DrawableFace(roof, new Style(new int[] {0xFF808080}, null), 10, 0, null, false, new int[] {0});
        // "Hall" comes from the face's index {0}.
        OutlinedBatch batch = OutlinedBatch.create(tile, new String[] {"Hall"}, new PrimitiveIterator(Collections.singletonList(face)));
        assertEquals(Collections.singleton("Hall"), batch.getTextureNames());
        // Each draw follows its own beginFrame, and the clock moves between the two, so the second
        // draw sees a later frame time.
        gc.beginFrame();
        batch.draw(gc, camera, item(12));
        // While the building rises, the draw covers the 3 roof indices plus 3 walls at 6 indices
        // each (21), and it scales once with glScalex.
        assertEquals(3 + 3 * 6, rec.last("glDrawElements")[1]);
        assertEquals(1, rec.get("glScalex").size());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        gc.beginFrame();
        batch.draw(gc, camera, item(12));
        // Once 600 ms have passed, the last draw is the outline: 3 edges at 2 indices each.
        assertEquals(Arrays.asList(GL10.GL_LINES, 6, GL10.GL_UNSIGNED_SHORT, 0), Arrays.asList(rec.last("glDrawElements")));
        // The count stays at 1, so the second draw adds no scaling.
        assertEquals(1, rec.get("glScalex").size());
    }

    @Test
    public void areaMeshIsCutIntoTriangles() {
        // The ring is a 400-unit square closed on its start point, with an empty list as its
        // second argument.
        MeshBatch mesh = new MeshBatch(tile.getBounds(), Collections.singletonList(line(0, 0, 400, 0, 400, 400, 0, 400, 0, 0)),
                Collections.emptyList(), new MeshParams(0, 0, 0, false, 256, 256, false, 1));
        mesh.draw(gc);
        // The square is cut into two triangles, giving 6 indices.
        assertEquals(Arrays.asList(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, 0), Arrays.asList(rec.last("glDrawElements")));
        assertEquals(GL10.GL_BLEND, rec.last("glEnable")[0]);
    }

    @Test
    public void bitmapTextureDecodesAndFadesIn() throws Exception {
        // A blank 16x16 ARGB image, encoded to PNG in memory, serves as the run's bytes.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Index 1 selects "b"; 7 lies past the two names and adds nothing.
        BitmapTexture texture = BitmapTexture.fromIndexedStrings(new String[] {"a", "b"},
                new PrimitiveIterator(Collections.singletonList(new VertexRun(png.toByteArray(), new int[] {1, 7}))));
        assertEquals(Collections.singleton("b"), texture.getTextureNames());
        gc.beginFrame();
        texture.draw(gc, camera, item(1));
        // The bitmap is drawn as a single quad: a 4-vertex triangle strip.
        assertEquals(Arrays.asList(GL10.GL_TRIANGLE_STRIP, 0, 4), Arrays.asList(rec.last("glDrawArrays")));
        // On this first frame the fade is at its start, and the recorded colour's first argument
        // is 0.
        assertEquals(0, rec.last("glColor4x")[0]);
        assertTrue(texture.needsUpload());
        assertTrue(texture.getVertexBytes() > 0);
        // Before setup the texture still needs an upload and reports vertex bytes; after setup it
        // reports 0.
        texture.setup(gc);
        assertEquals(0, texture.getVertexBytes());
    }

    /**
     * Builds a layer with one text run and one anchor, dx world units east of the tile centre.
     * When preferLabel is set, the text is also passed as the layer's string; otherwise an empty
     * string is passed.
     */
    private Layer label(String text, int dx, boolean preferLabel, int priority) {
        TextBlock title = new TextBlock(Collections.singletonList(new TextRun(2, null, 1, text, road, null, 0)), Trailer.EMPTY);
        Anchor anchor = new Anchor(tile.getBounds().getCenter().plus(new FixedVec(dx, 0)), 0, 0, null, 0, 0, 0);
        return new Layer(title, null, null, preferLabel ? text : "", new Anchor[] {anchor}, new Layer.Slot[0], 40, 20, preferLabel, road,
                priority);
    }

    @Test
    public void labelsArePlacedWithoutOverlap() {
        // Cafe sits at the centre with priority 1. Bar sits 10 units away with priority 0, and
        // Shop sits 40000 units away.
        ShapeSprite first = ShapeSprite.create(label("Cafe", 0, false, 1), null, false, camera, gc.getTextureLoader(), null,
                LabelStyle.MEDIUM_STYLE);
        ShapeSprite hidden = ShapeSprite.create(label("Bar", 10, true, 0), null, false, camera, gc.getTextureLoader(), null,
                LabelStyle.SMALL_STYLE);
        ShapeSprite far = ShapeSprite.create(label("Shop", 40000, true, 0), null, false, camera, gc.getTextureLoader(), null,
                LabelStyle.SMALL_STYLE);
        assertTrue(hidden instanceof PositionedSprite);
        // The sprites go in as Bar, Shop, Cafe. The result keeps Cafe and then Shop and leaves Bar
        // unfitted, since it lies 10 units from Cafe.
        List<GestureListener> placed = new Layout().place(Arrays.<GestureListener>asList(hidden, far, first), camera, gc);
        assertEquals(Arrays.asList(first, far), placed);
        assertTrue(!hidden.fitted);
        // Shop's cost at its own projected x is 0.
        assertEquals(0, ((PositionedSprite) far).computeCost(camera.project(tile.getBounds().getCenter().plus(new FixedVec(40000, 0)))[0],
                200, camera));
        first.draw(gc, camera, item(0));
        assertNotNull(rec.last("glDrawArrays"));
        // Drawing the label uploads its texture once.
        assertEquals(1, rec.get("glTexSubImage2D").size());
    }
}
