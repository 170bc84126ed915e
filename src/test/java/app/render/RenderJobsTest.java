/*
 * Tests how render layers behave: off-screen markers are skipped and touch misses are not hits,
 * the click picker picks the nearest marker and then cycles through overlapping ones, a polygon
 * with a hole is tessellated and outlined, and the frame controller paces renders on its own
 * thread. Every test reads GL calls back from a GlRecorder and shares one 200 by 200 camera. The
 * threaded tests poll counters through await, because work finishes on other threads.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;

import camera.CameraState;
import graphics.GlContext;
import graphics.GlRecorder;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;

import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import render.MapMarker;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenderJobsTest {
    private final GlRecorder rec = new GlRecorder();
    /**
     * The camera is 200 by 200 pixels at zoom 10. marker() turns screen pixels into world points
     * through it, so each test places markers in screen terms.
     */
    private final CameraState camera = new CameraState(new FixedVec(), 10, 0, 0, 200, 200, 1, false);

    /**
     * Builds a marker at a screen point with a 10 by 10 bitmap, a 20 by 20 size and its anchor at
     * 10, 10.
     */
    private MapMarker marker(int sx, int sy) {
        MapMarker m = new MapMarker(camera.screenToWorld(sx, sy), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 20, 20);
        m.setAnchor(10, 10);
        return m;
    }

    /** Drawing and dragging go through the map view (MapViewJobsTest); here the markers not shown or missed. */
    @Test
    public void markersOffScreenAreNotDrawnAndMissesAreNotHits() {
        MarkerLayer layer = new MarkerLayer(OverlayType.LAYER_MARKERS, new Layout());
        layer.addItem(marker(100, 100));
        // A marker at 500, 500 lies outside the 200-pixel view, so only the first marker produces
        // a glDrawArrays call.
        layer.addItem(marker(500, 500));
        layer.draw(rec.context(RuntimeEnvironment.getApplication().getResources(), true), camera,
                new RenderItem(RenderOptions.NORMAL, 0));
        assertEquals(1, rec.get("glDrawArrays").size());
        assertFalse(layer.onTouchDown(150, 150, camera));
        assertTrue(layer.onTouchDown(105, 95, camera));
    }

    @Test
    public void pickerTakesTheNearestThenCyclesThroughOverlaps() {
        MarkerLayer layer = new MarkerLayer(OverlayType.LAYER_MARKERS, new Layout());
        MapMarker near = marker(100, 100);
        // far sits 8 pixels to the right of near. A pick at 101, 100 is 1 pixel from near and 7
        // from far, so near comes first; repeated picks at the same spot then move to far and wrap
        // back to near.
        MapMarker far = marker(108, 100);
        // far is added before near, so picking near first cannot come from insertion order.
        layer.addItem(far);
        layer.addItem(near);
        layer.addItem(marker(190, 190));
        List<Placeable> placed = new ArrayList<>();
        // The one-argument callback collects each chosen marker, and the two-argument one counts
        // repaint requests. Three picks give three of each.
        layer.setCallback(placed::add);
        AtomicInteger frames = new AtomicInteger();
        layer.setCallback(null, (repaint, now) -> frames.incrementAndGet());
        ClickPicker picker = new ClickPicker();
        List<MarkerLayer> layers = Collections.singletonList(layer);
        for (int i = 0; i < 3; i++) {
            assertTrue(picker.pick(101, 100, camera, layers));
        }
        assertEquals(Arrays.asList(near, far, near), placed);
        assertEquals(3, frames.get());
        // The point 30, 180 is far from all three markers, so pick reports false.
        assertFalse(picker.pick(30, 180, camera, layers));
    }

    @Test
    public void polygonIsFilledAroundItsHole() throws InterruptedException {
        // The outer ring is a square of half-width 100000 and the hole a square of half-width
        // 50000, each closed by repeating its first point. The hole covers a quarter of the outer
        // area, so three quarters should be filled.
        Geometry outer = new Geometry(new int[] {-100000, -100000, 100000, -100000, 100000, 100000, -100000, 100000, -100000, -100000});
        Geometry hole = new Geometry(new int[] {-50000, -50000, -50000, 50000, 50000, 50000, 50000, -50000, -50000, -50000});
        GeometryOverlay overlay = new GeometryOverlay(outer, Collections.singletonList(hole), 2, 0xFF000000, 0xFF00FF00);
        GlContext gc = rec.context(null, false);
        AtomicInteger built = new AtomicInteger();
        overlay.setCallback(gc, (repaint, now) -> built.incrementAndGet());
        // prepareTile builds the mesh off the calling thread and signals through the callback. The
        // overlay still reports not ready until the first draw, and then it reports ready.
        overlay.prepareTile(camera, gc);
        await(built, 1);
        assertFalse(overlay.isReady());
        gc.pushMarker();
        overlay.draw(gc, camera, new RenderItem(RenderOptions.NORMAL, 0));
        assertTrue(overlay.isReady());
        Object[] draw = rec.last("glDrawElements");
        IntBuffer xyz = (IntBuffer) rec.get("glVertexPointer").get(0)[3];
        ShortBuffer idx = (ShortBuffer) draw[3];
        // Sums the triangle areas from the index buffer. Each index is multiplied by 3 because
        // every vertex holds x, y and z ints, and each area is half the absolute cross product of
        // two edges.
        double area = 0;
        for (int t = 0; t < (int) draw[1]; t += 3) {
            int a = idx.get(t) * 3, b = idx.get(t + 1) * 3, c = idx.get(t + 2) * 3;
            area += Math.abs((xyz.get(b) - (double) xyz.get(a)) * (xyz.get(c + 1) - (double) xyz.get(a + 1))
                    - (xyz.get(c) - (double) xyz.get(a)) * (xyz.get(b + 1) - (double) xyz.get(a + 1))) / 2;
        }
        // Vertices are in 16.16 units of the padded view: nine 200-pixel views of 4096 world units a pixel.
        double side = 200000.0 * 65536 / (9 * 819200);
        // side works out to 200000 × 65536 / 7372800 ≈ 1777.8, so the outer square covers about
        // 3.16 million square units, and the filled ring should cover 0.75 of that.
        assertEquals(0.75, area / (side * side), 0.01);
        // The fill goes through glDrawElements, while the outline takes two glDrawArrays calls,
        // the first of them a line loop.
        assertEquals(GL10.GL_LINE_LOOP, rec.get("glDrawArrays").get(0)[0]);
        assertEquals(2, rec.get("glDrawArrays").size());
    }

    @Test
    public void framesArePacedOnTheFrameThread() throws InterruptedException {
        AtomicInteger renders = new AtomicInteger();
        AtomicInteger idles = new AtomicInteger();
        // The host counts render requests and idle notices, which are the only two things the
        // controller reports.
        FrameRateController controller = new FrameRateController(new FrameHost() {
            public void requestRender() {
                renders.incrementAndGet();
            }

            public void onIdle() {
                idles.incrementAndGet();
            }
        });
        controller.start();
        // A redraw request leads to one render on the frame thread, and a tick leads to the next
        // one.
        controller.requestRedraw();
        await(renders, 1);
        controller.tick();
        await(renders, 2);
        // With boost on, the next render waits on SystemClock: 100 ms of shadow time is not
        // enough, and the render arrives only after a further 500 ms.
        controller.setBoosted(true);
        controller.tick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        // The real sleep gives the frame thread time to run, so an early render would show up in
        // the count.
        Thread.sleep(50);
        assertEquals(2, renders.get());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        await(renders, 3);
        // Stopping the controller yields one idle notice, and release comes only after that.
        controller.stop();
        await(idles, 1);
        controller.release();
    }

    /**
     * Polls every 10 ms, up to 200 times (about two seconds), and then asserts an exact match, so
     * a counter that overshoots fails as well.
     */
    private static void await(AtomicInteger counter, int value) throws InterruptedException {
        for (int i = 0; i < 200 && counter.get() < value; i++) {
            Thread.sleep(10);
        }
        assertEquals(value, counter.get());
    }
}
