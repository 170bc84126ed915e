package app.mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import com.google.android.m4b.maps.r.ck_2;
import com.google.android.m4b.maps.streetview.an_2;
import com.google.android.m4b.maps.streetview.aw_2;
import com.google.android.m4b.maps.streetview.ax_2;
import com.google.android.m4b.maps.streetview.bb_2;
import com.google.android.m4b.maps.streetview.bm_2;
import com.google.android.m4b.maps.streetview.bn_2;
import com.google.android.m4b.maps.streetview.cw_2;
import com.google.android.m4b.maps.streetview.fk;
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
import indoor.levels.NamedPoint;
import indoor.levels.PointBundle;
import indoor.levels.ProtoItem;
import indoor.levels.RegionTest;
import indoor.levels.StyleInfo;
import indoor.levels.TexturedDescriptor;
import maps.serverparams.ServerControlledParams;
import proto.E6PointBuilder;
import render.SpriteRenderable;
import selection.TileSelector;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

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
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /** A GL map view as the engine makes one, laid out 400 x 400. */
    static MapViewImpl2 createView(Context context, java.io.File dir) {
        ClientContext.init(dir);
        ServerControlledParams.loadParams(null, null);
        MapViewImpl2 view = (MapViewImpl2) MapViewImpl2.create(context, context.getResources(), n_2.a(context),
                Executors.newSingleThreadScheduledExecutor(), new View(context), new du(new View(context), false),
                new cy_2(), "", true, new TextView(context), MainThreadAsserter.getInstance());
        view.layout(0, 0, 400, 400);
        return view;
    }

    @Test
    public void mapViewAnswersItsDelegateCalls() {
        MapViewImpl2 view = createView(context, dir.getRoot());
        List<RenderOptions> drawnWith = new ArrayList<>();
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
        assertEquals(List.of(RenderOptions.HYBRID), drawnWith);

        view.a(true);
        view.c(true);
        assertTrue(view.n() && view.p());
        view.a(false);
        assertFalse(view.n());
        assertTrue(view.b(true) && view.o());
        assertFalse(view.b(false) || view.o());

        List<CameraPosition> heard = new ArrayList<>();
        view.g().a(heard::add);
        LatLng target = new LatLng(40.7128, -74.006);
        view.g().a(new CameraPosition(target, 12, 0, 0), 0);
        Point p = view.r().a(target);
        assertEquals(200, p.x, 1);
        assertEquals(200, p.y, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        assertEquals(12, heard.get(1).b, 0);
        assertEquals(target.longitude, heard.get(1).a.longitude, 1e-4);
        // The visible region starts right of the padding: 100 pixels of 2^10 world units west of the target.
        view.setPadding(100, 0, 0, 0);
        assertEquals(target.longitude - 100 * 1024 * 360.0 / (1 << 30), view.r().a().farLeft.longitude, 1e-4);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(view, view.f());
        assertEquals("G", view.q());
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

    private static int drawnMarkers(MarkerLayer layer, CameraState camera) {
        GlRecorder rec = new GlRecorder();
        layer.draw(rec.context(RuntimeEnvironment.getApplication().getResources(), true), camera,
                new RenderItem(RenderOptions.NORMAL, 0));
        return rec.get("glDrawArrays").size();
    }

    @Test
    public void markersAreAddedUpdatedDraggedShownAndRemoved() {
        MapViewImpl2 view = createView(context, dir.getRoot());
        MarkerManager markers = (MarkerManager) view.h();
        MarkerLayer layer = (MarkerLayer) markers.getLayer();
        CameraState camera = view.getCameraState();
        Model model = new Model();
        MarkerItem item = (MarkerItem) markers.a(model);
        item.a();
        assertEquals(1, drawnMarkers(layer, camera));

        model.position = new LatLng(10, 20);
        model.title = "Site";
        item.a(1 | 0x80);
        assertEquals(MapConverters.toInternalPoint(model.position), item.getMarker().getBounds());
        assertEquals("Site", item.getMarker().getSummary());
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
        LatLng expected = MapConverters.toLatLng(camera.screenToWorld(250, 125));
        assertEquals(expected.longitude, model.dragged.longitude, 1e-5);
        assertEquals(expected.latitude, model.dragged.latitude, 1e-5);

        item.c();
        assertEquals("info 400x400", model.events.get(3));
        assertEquals(60, item.getMarker().getBitmap().getWidth());

        model.visible = false;
        item.a(0x20);
        assertEquals(0, drawnMarkers(layer, camera));
        item.b();
        model.visible = true;
        item.getMarker().setVisible(true);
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

    private static List<Integer> drawModes(MapViewImpl2 view, GlRecorder rec) {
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
        MapViewImpl2 view = createView(context, dir.getRoot());
        LayerManager layers = (LayerManager) view.i();
        Shape line = new Shape(30, 5, 0);
        bn_2 lineHandle = layers.a(line, false);
        layers.a(new Shape(20, 3, 2), true);
        layers.a(new fk() {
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
        });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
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
        assertEquals(List.of(GL10.GL_LINE_STRIP, strip, GL10.GL_LINE_LOOP), drawModes(view, rec));
        // The tile overlay's tiles arrive from its provider on the executor and are drawn above.
        List<Integer> modes = drawModes(view, rec);
        for (int i = 0; modes.size() == 3 && i < 200; i++) {
            Thread.sleep(10);
            modes = drawModes(view, rec);
        }
        assertTrue(modes.size() > 3);
        assertEquals(List.of(GL10.GL_LINE_STRIP, strip, GL10.GL_LINE_LOOP, strip), modes.subList(0, 4));
        assertEquals(Collections.nCopies(modes.size() - 3, strip), modes.subList(3, modes.size()));

        // The polyline's z-index rises above the others.
        line.z = 4;
        lineHandle.a(64);
        modes = drawModes(view, rec);
        assertEquals(GL10.GL_LINE_STRIP, (int) modes.get(modes.size() - 1));
        assertEquals(List.of(strip, GL10.GL_LINE_LOOP, strip), modes.subList(0, 3));
    }

    @Test
    public void aTapOnAFeatureLayerReportsTheFeaturesNearIt() {
        MapViewImpl2 view = createView(context, dir.getRoot());
        LayerManager layers = (LayerManager) view.i();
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
        List bundles = List.of(new PointBundle(List.of(new NamedPoint("fountain", fountain, FixedRect.of(fountain, 1000))),
                new byte[0]));
        for (Camera tile : new TileSelector(384, 0, 21).selectTiles(camera)) {
            TileSourceRegistry.sourceFor(StyleInfo.TILE_OVERLAY).put(tile.with(new ProtoItem(spec)), SpriteRenderable.create(
                    new TexturedDescriptor(tile, StyleInfo.TILE_OVERLAY, null, new String[0], new String[0], 0, bundles)));
        }
        layers.prepareTile(camera, null);

        assertFalse(layers.onTouchUp(0, 0, camera.screenToWorld(0, 0), camera));
        assertTrue(layers.onTouchUp(200, 200, fountain, camera));
        assertEquals(1, heard.size());
        assertSame(options, ((an_2) heard.get(0)).a());
    }

    private static void assertShownAt(MapViewImpl2 view, FixedVec point, int x, int y) {
        int[] p = view.getCameraState().project(point);
        assertEquals(x, p[0], 1);
        assertEquals(y, p[1], 1);
    }

    @Test
    public void viewportMovesZoomsAndScalesAroundThePaddedCentre() {
        MapViewImpl2 view = createView(context, dir.getRoot());
        MapViewport viewport = ((DismissProfileTask) view.g()).viewport;
        LatLng sydney = new LatLng(-33.8688, 151.2093);
        FixedVec target = MapConverters.toInternalPoint(sydney);
        viewport.setPadding(100, 0, 0, 60);
        viewport.moveToWithOffset(new camera.CameraPosition(target, 10, 0, 0, 0), 0, 0);
        // The padded centre of the 400 x 400 view is (250, 170).
        assertShownAt(view, target, 250, 170);
        assertEquals(sydney.longitude, MapConverters.toLatLng(viewport.getCenter().getTarget()).longitude, 1e-4);
        assertEquals(sydney.latitude, MapConverters.toCameraPosition(viewport.getCenter()).a.latitude, 1e-4);
        viewport.zoomTo(12, 0);
        assertEquals(12, view.getCameraState().getZoom(), 1e-4);
        assertShownAt(view, target, 250, 170);
        assertEquals(13, viewport.scaleAroundCenter(2, 0), 1e-4);
        assertShownAt(view, target, 250, 170);
        FixedVec east = new FixedVec(target.x + 4096, target.y);
        viewport.animateToCenter(east);
        assertShownAt(view, east, 250, 170);
        assertEquals(160, viewport.getHorizontalPadding() + viewport.getVerticalPadding());

        assertEquals(37422000, MapConverters.toE6(37.4219999));
        assertEquals(0x80800000, MapConverters.premultiplyAlpha(0x80ff0000));
        // Bounds across the date line end east of where they start.
        RegionTest wrapped = MapConverters.toBounds(new LatLngBounds(new LatLng(0, 170), new LatLng(10, -170)));
        assertEquals(1 << 30, wrapped.getWidth() + MapConverters.toBounds(
                new LatLngBounds(new LatLng(0, -170), new LatLng(10, 170))).getWidth());
    }
}
