/*
 * Exercises a GL map view under Robolectric, built as the engine builds one and laid out at 400 x
 * 400, through its camera, markers, overlays, feature taps, location dot, click listener and
 * indoor loaders. Most tests draw a frame into a GlRecorder and judge the result by the mode of
 * each recorded glDrawArrays call, so the order and count of primitives stand for which overlays
 * were drawn and in what z order. Work posted to the main thread is only seen after the main
 * looper is idled, which the tests do before asserting on callbacks. Tile requests are checked
 * against a local JDK HTTP server whose address is handed to the router through a system property.
 */
package app.mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.buildings.TextureCache;
import app.render.BaseOverlay;
import app.render.MarkerLayer;
import app.render.OverlayType;
import app.render.RenderItem;
import app.render.RenderOptions;
import app.render.TileSourceRegistry;
import app.schema.ServiceSchema;
import camera.CameraState;
import client.ClientContext;
import com.google.android.m4b.maps.streetview.MainThreadAsserter;
import com.google.android.m4b.maps.r.bp_2;
import com.google.android.m4b.maps.r.ck_2;
import com.google.android.m4b.maps.streetview.an_2;
import com.google.android.m4b.maps.streetview.aw_2;
import com.google.android.m4b.maps.streetview.ax_2;
import com.google.android.m4b.maps.streetview.bb_2;
import com.google.android.m4b.maps.streetview.bm_2;
import com.google.android.m4b.maps.streetview.bn_2;
import com.google.android.m4b.maps.streetview.cw_2;
import com.google.android.m4b.maps.streetview.fk;
import com.google.android.m4b.maps.streetview.fl;
import com.google.android.m4b.maps.streetview.fp;
import com.google.android.m4b.maps.streetview.cy_2;
import com.google.android.m4b.maps.streetview.du;
import com.google.android.m4b.maps.streetview.n_2;
import com.google.android.maps.model.CameraPosition;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.LatLngBounds;
import com.google.android.maps.model.Tile;
import com.google.android.maps.model.TileProvider;
import graphics.GlContext;
import graphics.GlRecorder;
import indoor.levels.Camera;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.IndoorBuilding;
import indoor.levels.NamedPoint;
import indoor.levels.PointBundle;
import indoor.levels.ProtoItem;
import indoor.levels.RegionTest;
import indoor.levels.StyleInfo;
import indoor.levels.TexturedDescriptor;
import maps.serverparams.ServerControlledParams;
import model.Animator;
import model.Animator2;
import proto.E6PointBuilder;
import proto.MessageReader;
import render.SpriteRenderable;
import selection.TileSelector;
import tiles.TileBackend;
import tiles.TileBuffer;
import tiles.TileListener;
import tiles.TileRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapViewJobsTest {
    /**
     * Each view gets a fresh client directory, so state written by one test does not reach the
     * next.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /** A GL map view as the engine makes one, laid out 400 x 400. */
    static MapViewImpl createView(Context context, java.io.File dir) {
        // The client context and server parameters are set up before the view is created.
        ClientContext.init(dir);
        ServerControlledParams.loadParams(null, null);
        MapViewImpl view = (MapViewImpl) MapViewImpl.create(context, context.getResources(), n_2.a(context),
                Executors.newSingleThreadScheduledExecutor(), new View(context), new du(new View(context), false),
                new cy_2(), "", true, new TextView(context), MainThreadAsserter.getInstance());
        // The fixed 400 x 400 layout puts the view's centre at (200, 200), the point that the
        // projection, tap and drag checks below rely on.
        view.layout(0, 0, 400, 400);
        return view;
    }

    @Test
    public void mapViewAnswersItsDelegateCalls() {
        MapViewImpl view = createView(context, dir.getRoot());
        List<RenderOptions> drawnWith = new ArrayList<>();
        // A heads-up overlay that records the type of each item it is asked to draw.
        view.addOverlay(new BaseOverlay() {
            public OverlayType getType() {
                return OverlayType.HEADS_UP_DISPLAY;
            }

            public void draw(GlContext gc, CameraState camera, RenderItem item) {
                drawnWith.add(item.getType());
            }
        });
        view.a(4);
        view.drawFrame(new GlRecorder().gl);
        // Exactly one item reaches the overlay in that frame, and its type is HYBRID.
        assertEquals(List.of(RenderOptions.HYBRID), drawnWith);

        view.a(true);
        view.c(true);
        assertTrue(view.n() && view.p());
        view.a(false);
        assertFalse(view.n());
        assertTrue(view.b(true) && view.o());
        assertFalse(view.b(false) || view.o());

        List<CameraPosition> heard = new ArrayList<>();
        // Every camera position the listener hears is collected; after the main looper is idled
        // there are two, the second being the new one.
        view.g().a(heard::add);
        LatLng target = new LatLng(40.7128, -74.006);
        view.g().a(new CameraPosition(target, 12, 0, 0), 0);
        // The target of the new position must project to the view's centre, (200, 200), within one
        // pixel.
        Point p = view.r().a(target);
        assertEquals(200, p.x, 1);
        assertEquals(200, p.y, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        // The second heard position carries zoom 12 and the target's longitude.
        assertEquals(12, heard.get(1).b, 0);
        assertEquals(target.longitude, heard.get(1).a.longitude, 1e-4);
    }

    /** A marker model of the API layer, recording its events. */
    static final class Model implements bb_2, bb_2.Events, bb_2.InfoWindowRenderer {
        final List<String> events = new ArrayList<>();
        LatLng position = new LatLng(0, 0);
        Bitmap icon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        String title;
        boolean visible = true;
        LatLng dragged;

        public String a() {
            return "m1";
        }

        public void b(LatLng p) {
            dragged = p;
        }

        public LatLng d() {
            return position;
        }

        public LatLng e() {
            return position;
        }

        public Bitmap f() {
            return icon;
        }

        public float g() {
            return 1;
        }

        public float h() {
            return 1;
        }

        public float i() {
            return 1;
        }

        public float j() {
            return 1;
        }

        public float k() {
            return 0.5F;
        }

        public float l() {
            return 0.5F;
        }

        public float m() {
            return 1;
        }

        public float n() {
            return 1;
        }

        public String o() {
            return title;
        }

        public String p() {
            return title;
        }

        public void q() {
        }

        public void r() {
        }

        public boolean t() {
            return visible;
        }

        public boolean y() {
            return true;
        }

        public boolean A() {
            return true;
        }

        public float C() {
            return 0;
        }

        public float E() {
            return 1;
        }

        public Events G() {
            return this;
        }

        public void d(bb_2 model) {
            events.add("drag");
        }

        public void e(bb_2 model) {
            events.add("start");
        }

        public void f(bb_2 model) {
            events.add("end");
        }

        public boolean g(bb_2 model) {
            return false;
        }

        public void h(bb_2 model) {
        }

        public InfoWindowRenderer b() {
            return this;
        }

        public Bitmap a(bb_2 model, int maxWidth, int maxHeight) {
            events.add("info " + maxWidth + "x" + maxHeight);
            return Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Draws the marker layer once with a NORMAL render item and counts glDrawArrays calls, one for
     * each marker drawn.
     */
    private static int drawnMarkers(MarkerLayer layer, CameraState camera) {
        GlRecorder rec = new GlRecorder();
        layer.draw(rec.context(RuntimeEnvironment.getApplication().getResources(), true), camera,
                new RenderItem(RenderOptions.NORMAL, 0));
        return rec.get("glDrawArrays").size();
    }

    @Test
    public void markersAreAddedUpdatedDraggedShownAndRemoved() {
        MapViewImpl view = createView(context, dir.getRoot());
        MarkerManager markers = (MarkerManager) view.h();
        MarkerLayer layer = (MarkerLayer) markers.getLayer();
        CameraState camera = view.getCameraState();
        Model model = new Model();
        MarkerItem item = (MarkerItem) markers.a(model);
        item.a();
        // One marker is drawn once the item is added.
        assertEquals(1, drawnMarkers(layer, camera));

        model.position = new LatLng(10, 20);
        model.title = "Site";
        // The changed position and title are pushed to the marker, and its bounds and summary must
        // then follow the model.
        item.a(1 | 0x80);
        assertEquals(MapConverters.toInternalPoint(model.position), item.getMarker().getBounds());
        assertEquals("Site", item.getMarker().getSummary());
        // The model goes back to (0, 0) so that the marker sits at the view's centre again for the
        // drag below.
        model.position = new LatLng(0, 0);
        item.a(1);

        // The marker (20 x 20, anchored at its bottom middle) is pressed, dragged 50 pixels right and let go;
        // a dragged marker is held 70 pixels above the finger.
        drawnMarkers(layer, camera);
        assertTrue(layer.onTouchDown(200, 195, camera));
        layer.onTouchMove(250, 195, camera);
        layer.onTouchUp(250, 195, null, camera);
        item.e();
        assertEquals(List.of("start", "drag", "end"), model.events);
        // The drop point is the finger's x with y lifted by 70 pixels, 195 - 70 = 125, turned back
        // into a LatLng.
        LatLng expected = MapConverters.toLatLng(camera.screenToWorld(250, 125));
        assertEquals(expected.longitude, model.dragged.longitude, 1e-5);
        assertEquals(expected.latitude, model.dragged.latitude, 1e-5);

        item.c();
        // Index 3 follows start, drag and end, and the renderer was offered the whole 400 x 400
        // view as its largest size.
        assertEquals("info 400x400", model.events.get(3));
        // The marker now shows the 60 pixel wide bitmap returned by the renderer.
        assertEquals(60, item.getMarker().getBitmap().getWidth());

        model.visible = false;
        item.a(0x20);
        // With the model hidden and that change pushed, the marker is not drawn.
        assertEquals(0, drawnMarkers(layer, camera));
        item.b();
        model.visible = true;
        item.getMarker().setVisible(true);
        // After item.b(), making the marker itself visible again still draws nothing.
        assertEquals(0, drawnMarkers(layer, camera));
    }

    /** Polygon or polyline options: a square of half-side {@code r} degrees, stroked (fill none). */
    static final class Shape implements bm_2 {
        final List<LatLng> points;
        final float width;
        float z;

        Shape(double r, float width, float z) {
            this.points = List.of(new LatLng(-r, -r), new LatLng(-r, r), new LatLng(r, r), new LatLng(r, -r));
            this.width = width;
            this.z = z;
        }

        public String a() {
            return "shape" + width;
        }

        public List b() {
            return points;
        }

        public List d() {
            return List.of();
        }

        public float e() {
            return width;
        }

        public int f() {
            return 0xff0000ff;
        }

        public int g() {
            return 0;
        }

        public boolean h() {
            return true;
        }

        public float i() {
            return z;
        }
    }

    /** Ground overlay options: an 8 x 8 image over 10 degrees around (0, 0), z-index 1. */
    static fk ground() {
        return new fk() {
            public String a() {
                return "ground";
            }

            public float e() {
                return 0;
            }

            public LatLngBounds g() {
                return new LatLngBounds(new LatLng(-10, -10), new LatLng(10, 10));
            }

            public float k() {
                return 0.5F;
            }

            public float l() {
                return 0.5F;
            }

            public float n() {
                return 0;
            }

            public float p() {
                return 1;
            }

            public boolean r() {
                return true;
            }

            public Image s() {
                return () -> Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            }
        };
    }

    /**
     * Clears the recorder, draws one frame of the view and returns the primitive mode of each
     * glDrawArrays call in drawing order.
     */
    private static List<Integer> drawModes(MapViewImpl view, GlRecorder rec) {
        rec.calls.clear();
        view.drawFrame(rec.gl);
        List<Integer> modes = new ArrayList<>();
        for (Object[] call : rec.get("glDrawArrays")) {
            modes.add((Integer) call[0]);
        }
        return modes;
    }

    @Test
    public void overlaysAreDrawnInZOrder() throws Exception {
        MapViewImpl view = createView(context, dir.getRoot());
        LayerManager layers = (LayerManager) view.i();
        Shape line = new Shape(30, 5, 0);
        bn_2 lineHandle = layers.a(line, false);
        // Polyline at z 0, polygon at z 2, ground overlay at z 1 and tile overlay at z 3, so the
        // expected order is line strip, textured strip, line loop, then the tiles.
        layers.a(new Shape(20, 3, 2), true);
        layers.a(ground());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 256 x 256 PNG becomes the body of every tile the provider returns.
        Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        layers.a(new cw_2() {
            public String a() {
                return "tiles";
            }

            public TileProvider d() {
                return (x, y, zoom) -> new Tile(1, 256, 256, png.toByteArray());
            }

            public float g() {
                return 3;
            }

            public boolean i() {
                return true;
            }

            public boolean k() {
                return true;
            }
        });
        GlRecorder rec = new GlRecorder();
        int strip = GL10.GL_TRIANGLE_STRIP;
        // The first frame holds only the three overlays whose data is already present; the tile
        // overlay has nothing to draw yet.
        assertEquals(List.of(GL10.GL_LINE_STRIP, strip, GL10.GL_LINE_LOOP), drawModes(view, rec));
        // The tile overlay's tiles arrive from its provider on the executor and are drawn above.
        List<Integer> modes = drawModes(view, rec);
        // Polls up to 200 times at 10 ms, about two seconds, until frames show more than the three
        // first primitives.
        for (int i = 0; modes.size() == 3 && i < 200; i++) {
            Thread.sleep(10);
            modes = drawModes(view, rec);
        }
        assertTrue(modes.size() > 3);
        assertEquals(List.of(GL10.GL_LINE_STRIP, strip, GL10.GL_LINE_LOOP, strip), modes.subList(0, 4));
        // Every primitive after the first three is a triangle strip, one for each tile drawn.
        assertEquals(Collections.nCopies(modes.size() - 3, strip), modes.subList(3, modes.size()));

        // The polyline's z-index rises above the others.
        line.z = 4;
        // The handle is then told of the change, and the next frame draws the polyline last.
        lineHandle.a(64);
        modes = drawModes(view, rec);
        assertEquals(GL10.GL_LINE_STRIP, (int) modes.get(modes.size() - 1));
        assertEquals(List.of(strip, GL10.GL_LINE_LOOP, strip), modes.subList(0, 3));
    }

    @Test
    public void aTapOnAFeatureLayerReportsTheFeaturesNearIt() {
        MapViewImpl view = createView(context, dir.getRoot());
        LayerManager layers = (LayerManager) view.i();
        // Feature layer options with the id "parks", z-index 0, with both flags returned as true.
        aw_2 options = new aw_2() {
            public String e() {
                return "parks";
            }

            public float g() {
                return 0;
            }

            public boolean i() {
                return true;
            }

            public boolean k() {
                return true;
            }
        };
        List<Object> heard = new ArrayList<>();
        // Gathers the features passed to the first callback; the second is ignored here.
        layers.a(new ck_2() {
            public void a(List<an_2> features) {
                heard.addAll(features);
            }

            public void b(List<an_2> features) {
            }
        });
        ax_2 handle = layers.a(options);
        E6PointBuilder spec = new E6PointBuilder(ServiceSchema.serviceIndex);
        spec.setString(1, "ft:cw:parks");
        handle.a(spec);
        // The tiles in view hold a fountain at the camera's target.
        CameraState camera = view.getCameraState();
        FixedVec fountain = camera.getCenter();
        // One point named "fountain" sits at the camera's centre, with a rectangle of 1000 around
        // it, bundled with no extra bytes.
        List bundles = List.of(new PointBundle(List.of(new NamedPoint("fountain", fountain, FixedRect.of(fountain, 1000))),
                new byte[0]));
        // Every tile the selector picks for the current camera gets a sprite holding that bundle,
        // stored in the tile-overlay source under the tile keyed by the layer's spec.
        for (Camera tile : new TileSelector(384, 0, 21).selectTiles(camera)) {
            TileSourceRegistry.sourceFor(StyleInfo.TILE_OVERLAY).put(tile.with(new ProtoItem(spec)), SpriteRenderable.create(
                    new TexturedDescriptor(tile, StyleInfo.TILE_OVERLAY, null, new String[0], new String[0], 0, bundles)));
        }
        layers.prepareTile(camera, null);

        // A tap in the view's corner finds no feature and is not consumed.
        assertFalse(layers.onTouchUp(0, 0, camera.screenToWorld(0, 0), camera));
        // A tap at the centre, over the fountain, is consumed and reports a single feature whose
        // a() returns the very options the layer was added with.
        assertTrue(layers.onTouchUp(200, 200, fountain, camera));
        assertEquals(1, heard.size());
        assertSame(options, ((an_2) heard.get(0)).a());
    }

    /**
     * Projects a world point with the view's camera and checks the screen position within one
     * pixel.
     */
    private static void assertShownAt(MapViewImpl view, FixedVec point, int x, int y) {
        int[] p = view.getCameraState().project(point);
        assertEquals(x, p[0], 1);
        assertEquals(y, p[1], 1);
    }

    @Test
    public void viewportMovesZoomsAndScalesAroundThePaddedCentre() {
        MapViewImpl view = createView(context, dir.getRoot());
        // The viewport is reached through the object returned by view.g().
        MapViewport viewport = ((DismissProfileTask) view.g()).viewport;
        LatLng sydney = new LatLng(-33.8688, 151.2093);
        FixedVec target = MapConverters.toInternalPoint(sydney);
        // Padding of 100 and 60 moves the centre used for the target from (200, 200) to ((100 +
        // 400) / 2, (0 + 340) / 2) = (250, 170), as checked below.
        viewport.setPadding(100, 0, 0, 60);
        viewport.moveToWithOffset(new camera.CameraPosition(target, 10, 0, 0, 0), 0, 0);
        // The padded centre of the 400 x 400 view is (250, 170).
        assertShownAt(view, target, 250, 170);
        assertEquals(sydney.longitude, MapConverters.toLatLng(viewport.getCenter().getTarget()).longitude, 1e-4);
        assertEquals(sydney.latitude, MapConverters.toCameraPosition(viewport.getCenter()).a.latitude, 1e-4);
        viewport.zoomTo(12, 0);
        assertEquals(12, view.getCameraState().getZoom(), 1e-4);
        assertShownAt(view, target, 250, 170);
        // Scaling by 2 raises zoom 12 by one level, giving 13, while the target stays at the
        // padded centre.
        assertEquals(13, viewport.scaleAroundCenter(2, 0), 1e-4);
        assertShownAt(view, target, 250, 170);
        // A point 4096 units east of the target, which the animation must bring to the padded
        // centre.
        FixedVec east = new FixedVec(target.x + 4096, target.y);
        viewport.animateToCenter(east);
        assertShownAt(view, east, 250, 170);
        // 160 is the sum of the two nonzero paddings, 100 + 60.
        assertEquals(160, viewport.getHorizontalPadding() + viewport.getVerticalPadding());

        // 37.4219999 × 1e6 = 37421999.9, which becomes 37422000, so the conversion rounds rather
        // than truncates.
        assertEquals(37422000, MapConverters.toE6(37.4219999));
        // With alpha 0x80, the red channel 0xff is scaled to 0x80 while alpha is kept.
        assertEquals(0x80800000, MapConverters.premultiplyAlpha(0x80ff0000));
        // Bounds across the date line end east of where they start.
        RegionTest wrapped = MapConverters.toBounds(new LatLngBounds(new LatLng(0, 170), new LatLng(10, -170)));
        // The wrapped box spans 20 degrees and the reverse box 340, so their widths add up to the
        // full 360 degrees, which the assertion sets at 1 << 30 units.
        assertEquals(1 << 30, wrapped.getWidth() + MapConverters.toBounds(
                new LatLngBounds(new LatLng(0, -170), new LatLng(10, 170))).getWidth());
    }

    /** A tile request of the engine (type 108) for one Maps Engine tile; it keeps the tile bytes answered. */
    static class MapsEngineTile extends TileRequest {
        final String layer;
        byte[] answered;

        MapsEngineTile(String layer) {
            this.layer = layer;
        }

        public int getType() {
            return 108;
        }

        public void readInto(TileBuffer buffer) throws IOException {
            E6PointBuilder spec = new E6PointBuilder(ServiceSchema.serviceIndex);
            spec.setString(1, layer);
            for (String[] pair : new String[][] {{"v", "7"}, {"authToken", "tok"}}) {
                E6PointBuilder param = new E6PointBuilder(ServiceSchema.serviceJson);
                param.setString(1, pair[0]);
                param.setString(2, pair[1]);
                spec.addMessage(2, param);
            }
            E6PointBuilder entry = new E6PointBuilder(ServiceSchema.serviceInputs);
            entry.setLong(30, 5L << 48 | 3L << 24 | 9);
            entry.setMessage(29, spec);
            E6PointBuilder request = new E6PointBuilder(ServiceSchema.serviceStreams);
            request.addMessage(9, entry);
            MessageReader.write(new DataOutputStream(buffer), request);
        }

        public void complete(DataInputStream response) throws IOException {
            answered = MessageReader.parse(ServiceSchema.serviceFlags, response).getRepeated(9, 0).getBytes(2);
        }
    }

    /**
     * The URL the local server must receive for layer "map1": the two parameters first, then x, y
     * and z.
     */
    private static final String MAP1_TILE = "/map1/maptile/maps?v=7&authToken=tok&x=3&y=9&z=4&s=";

    /** Routes the requests to a local tile server answering {@code status}; returns the URLs it was asked. */
    private static List<String> fetch(int status, List<String> heard, MapsEngineTile... requests) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> asked = new ArrayList<>();
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] tile = "tile".getBytes("UTF-8");
            // A status other than 200 is sent with length -1, so no body goes with it.
            exchange.sendResponseHeaders(status, status == 200 ? tile.length : -1);
            if (status == 200) {
                exchange.getResponseBody().write(tile);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("mapsengine.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            TileRequestRouter router = new TileRequestRouter(TileBackend.getInstance(), executor);
            router.addListener(new TileListener() {
                public void onRequestDone(TileRequest request) {
                    heard.add("done " + ((MapsEngineTile) request).layer);
                }

                public void onRequestFailed(TileRequest request) {
                    heard.add("failed " + ((MapsEngineTile) request).layer);
                }
            });
            for (MapsEngineTile request : requests) {
                router.requestTile(request);
            }
            // Shutting the executor down and waiting up to ten seconds lets every queued request
            // finish before the main looper is idled to run the listener callbacks.
            executor.shutdown();
            assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
            return asked;
        } finally {
            System.clearProperty("mapsengine.url");
            server.stop(0);
        }
    }

    @Test
    public void mapsEngineTilesAreFetchedFromTheTileServerAndHandedOn() throws Exception {
        List<String> heard = new ArrayList<>();
        MapsEngineTile request = new MapsEngineTile("map1");
        assertEquals(List.of(MAP1_TILE), fetch(200, heard, request));
        // The tile body from the server ends up in the request's answered bytes.
        assertEquals("tile", new String(request.answered, "UTF-8"));
        assertEquals(List.of("done map1"), heard);
    }

    /** Records a loader's building loads (the building) and focus changes ("focus"). */
    private static void listen(ClientTileLoader loader, List<Object> heard) {
        loader.a(new bp_2() {
            public void a() {
                heard.add("focus");
            }

            public void a(fp loaded) {
                heard.add(loaded.building);
            }
        });
    }

    @Test
    public void indoorLoaderAndMapLoadedCallbacksNotify() throws Exception {
        // The building id is parsed from a message whose field 1 holds it, and the same string
        // keys the level and the active building below.
        String id = "0x1:0x5";
        E6PointBuilder proto = new E6PointBuilder(null);
        proto.setString(1, id);
        IndoorBuilding building = IndoorBuilding.parseBuilding(proto, -1);
        TextureCache cache = new TextureCache();
        ClientTileLoader loader = ClientTileLoader.create(cache, new Handler(Looper.getMainLooper()), new cy_2());
        List<Object> heard = new ArrayList<>();
        listen(loader, heard);
        // The loader must hold the shared cache before the building and level are handed to it.
        assertTrue(loader.tryAcquire());
        loader.d(building);
        Animator2 level = new Animator2(Animator.fromString(id), -1);
        loader.a(level);
        cache.setActiveBuilding(Animator.fromString(id));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper is idled, the listener has heard the loaded building first and then
        // a focus change.
        assertEquals(List.of(building, "focus"), heard);
        assertEquals(level, loader.a(Animator.fromString(id)));
        assertSame(building, loader.c());
        loader.release();

        MapViewImpl view = createView(context, dir.getRoot());
        // A padding change leaves the view's own dispatcher working.
        view.setPadding(0, 40, 0, 0);
        // Reached through view.m() after the padding change.
        TileDispatcher dispatcher = (TileDispatcher) view.m();
        dispatcher.a(() -> heard.add("loaded"));
        dispatcher.beginStart();
        dispatcher.finishRestart();
        // Ready after a restart: the callback is posted to the main thread.
        dispatcher.onReadyChanged(true);
        assertEquals(2, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded", heard.get(2));
    }

    /**
     * Counts the triangle fans drawn in one frame of the view.
     */
    private static int fans(MapViewImpl view) {
        GlRecorder rec = new GlRecorder();
        view.drawFrame(rec.gl);
        int fans = 0;
        for (Object[] call : rec.get("glDrawArrays")) {
            fans += call[0].equals(GL10.GL_TRIANGLE_FAN) ? 1 : 0;
        }
        return fans;
    }

    @Test
    public void myLocationIsShownAsADotInItsAccuracyCircle() {
        MapViewImpl view = createView(context, dir.getRoot());
        Location fix = new Location("gps");
        fix.setLatitude(0.01);
        fix.setLongitude(0.02);
        fix.setAccuracy(30);
        view.j().a();
        view.j().a(fix);
        // With a fix of 30 m accuracy, two fans are drawn, matching the dot and the circle named
        // in the test.
        assertEquals(2, fans(view));
        // After view.j().b() no fans are drawn.
        view.j().b();
        assertEquals(0, fans(view));
    }

    @Test
    public void aTapOnTheMapReachesTheClickListener() {
        MapViewImpl view = createView(context, dir.getRoot());
        List<LatLng> clicks = new ArrayList<>();
        // The list's add method serves as the click listener through the cast.
        view.a((com.google.android.m4b.maps.r.by_2) clicks::add);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        // A down and an up at the centre, 50 ms apart and not moved, count as one tap.
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 200, 0));
        assertEquals(1, clicks.size());
        // The clicked point's longitude matches the camera centre's.
        assertEquals(MapConverters.toLatLng(view.getCameraState().getCenter()).longitude, clicks.get(0).longitude, 1e-6);
    }

    @Test
    public void aGroundOverlayIsDrawnWhilePartOfItIsOnScreen() {
        MapViewImpl view = createView(context, dir.getRoot());
        ((LayerManager) view.i()).a(ground());
        MapViewport viewport = ((DismissProfileTask) view.g()).viewport;
        // Its centre (0, 0) is off screen, its east edge on it.
        viewport.moveToWithOffset(new camera.CameraPosition(MapConverters.toInternalPoint(new LatLng(0, 10)), 10, 0, 0, 0), 0, 0);
        assertEquals(List.of(GL10.GL_TRIANGLE_STRIP), drawModes(view, new GlRecorder()));
        // At longitude 11 the edge is one degree west of the centre, which at zoom 10 is more than
        // the 200 pixels to the view's edge, so nothing is drawn.
        viewport.moveToWithOffset(new camera.CameraPosition(MapConverters.toInternalPoint(new LatLng(0, 11)), 10, 0, 0, 0), 0, 0);
        assertEquals(List.of(), drawModes(view, new GlRecorder()));
    }

    @Test
    public void removedOverlaysAreNoLongerDrawn() {
        MapViewImpl view = createView(context, dir.getRoot());
        LayerManager layers = (LayerManager) view.i();
        bn_2 polygon = layers.a(new Shape(20, 3, 2), true);
        bn_2 polyline = layers.a(new Shape(30, 5, 0), false);
        fl ground = layers.a(ground());
        GlRecorder rec = new GlRecorder();
        assertEquals(List.of(GL10.GL_LINE_STRIP, GL10.GL_TRIANGLE_STRIP, GL10.GL_LINE_LOOP), drawModes(view, rec));
        // After a() on the ground and polygon handles only the polyline's line strip remains; a()
        // on the polyline then leaves an empty frame.
        ground.a();
        polygon.a();
        assertEquals(List.of(GL10.GL_LINE_STRIP), drawModes(view, rec));
        polyline.a();
        assertEquals(List.of(), drawModes(view, rec));
    }

    @Test
    public void otherRequestsFailAtOnceAndServerErrorsGiveEmptyTiles() throws Exception {
        List<String> heard = new ArrayList<>();
        MapsEngineTile missing = new MapsEngineTile("map1");
        // A request of type 107, which fails at once without reaching the server.
        MapsEngineTile other = new MapsEngineTile("other") {
            public int getType() {
                return 107;
            }
        };
        // Vector layers stay with the engine's own tile server.
        assertEquals(List.of(MAP1_TILE), fetch(500, heard, other, new MapsEngineTile("vdb:roads"), missing));
        assertEquals(null, missing.answered);
        assertEquals(List.of("failed other", "done map1"), heard);
    }

    @Test
    public void onlyOneIndoorLoaderHoldsTheBuildingsAtATime() {
        String id = "0x1:0x6";
        TextureCache cache = new TextureCache();
        Handler main = new Handler(Looper.getMainLooper());
        ClientTileLoader first = ClientTileLoader.create(cache, main, new cy_2());
        ClientTileLoader second = ClientTileLoader.create(cache, main, new cy_2());
        List<Object> heard = new ArrayList<>();
        listen(second, heard);
        assertTrue(first.tryAcquire());
        // The cache is already held by the first loader, so the second cannot acquire it.
        assertFalse(second.tryAcquire());
        second.a(new Animator2(Animator.fromString(id), 1));
        // A level given to the loader that did not acquire leaves nothing in the cache for that
        // id, and no callbacks reach its listener.
        assertEquals(null, cache.getTile(Animator.fromString(id)));
        cache.setActiveBuilding(Animator.fromString(id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), heard);
        // Releasing the loader that never acquired leaves the first one active; only after the
        // first releases can the second acquire.
        second.release();
        assertTrue(first.isActive());
        first.release();
        assertTrue(second.tryAcquire());
        second.release();
    }
}
