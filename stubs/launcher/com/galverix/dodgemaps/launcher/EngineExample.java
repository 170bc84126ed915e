/*
 * Example of the bundled maps engine, run under Robolectric as the launcher runs the app: MapsInitializer, the engine's
 * map view, one marker per "lat,lng" argument, the camera moved to the first, one frame drawn onto a recording GL;
 * prints each marker's screen point and the camera positions that the camera listener heard.
 */
package com.galverix.dodgemaps.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.mapview.MapViewImpl;
import com.google.android.m4b.maps.MapsInitializer;
import com.google.android.m4b.maps.streetview.MainThreadAsserter;
import com.google.android.m4b.maps.streetview.bb_2;
import com.google.android.m4b.maps.streetview.bc_2;
import com.google.android.m4b.maps.streetview.cy_2;
import com.google.android.m4b.maps.streetview.du;
import com.google.android.m4b.maps.streetview.n_2;
import com.google.android.maps.model.CameraPosition;
import com.google.android.maps.model.LatLng;
import graphics.GlRecorder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hands the arguments to the Robolectric test as the system property example.positions, runs that
 * test through JUnitCore, prints each failure's trace and exits with 0 on success or 1 on failure.
 * The test lays the view out at 480 x 800, moves the camera to the first marker at zoom 12, and
 * runs the main looper's queued work before printing. With no arguments, the split yields one
 * empty string, parseDouble throws, and the run exits with 1.
 */
public final class EngineExample {

    public static void main(String[] args) {
        System.setProperty("example.positions", String.join(" ", args));
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println("FAILED: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() {
            Context context = RuntimeEnvironment.getApplication();
            MapsInitializer.initialize(context);
            MapViewImpl view = (MapViewImpl) MapViewImpl.create(context, context.getResources(), n_2.a(context),
                    Executors.newSingleThreadScheduledExecutor(), new View(context), new du(new View(context), false),
                    new cy_2(), "", true, new TextView(context), MainThreadAsserter.getInstance());
            view.layout(0, 0, 480, 800);

            List<Pin> pins = new ArrayList<>();
            for (String position : System.getProperty("example.positions").trim().split("\\s+")) {
                String[] latLng = position.split(",");
                Pin pin = new Pin("m" + (pins.size() + 1),
                        new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
                pin.marker = view.h().a(pin);
                pin.marker.a();
                pins.add(pin);
            }
            List<CameraPosition> heard = new ArrayList<>();
            view.g().a(heard::add);
            view.g().a(new CameraPosition(pins.get(0).position, 12, 0, 0), 0);
            view.drawFrame(new GlRecorder().gl);
            shadowOf(Looper.getMainLooper()).idle();

            for (Pin pin : pins) {
                System.out.println("marker " + pin.id + " at " + pin.position.latitude + "," + pin.position.longitude
                        + ": screen point (" + pin.marker.i().centerX() + ", " + pin.marker.i().bottom + ")");
            }
            for (CameraPosition camera : heard) {
                System.out.println("camera heard: " + camera.a.latitude + "," + camera.a.longitude
                        + " zoom " + camera.b);
            }
        }
    }

    /** A marker of the engine's Maps API layer and its handle: a 20 x 20 icon anchored at its bottom middle. */
    static final class Pin implements bb_2 {
        final String id;
        final LatLng position;
        final Bitmap icon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bc_2 marker;

        Pin(String id, LatLng position) {
            this.id = id;
            this.position = position;
        }

        public String a() { return id; }
        public void b(LatLng p) { }
        public LatLng d() { return position; }
        public LatLng e() { return position; }
        public Bitmap f() { return icon; }
        public float g() { return 1; }
        public float h() { return 1; }
        public float i() { return 1; }
        public float j() { return 1; }
        public float k() { return 0.5F; }
        public float l() { return 0.5F; }
        public float m() { return 1; }
        public float n() { return 1; }
        public String o() { return id; }
        public String p() { return null; }
        public void q() { }
        public void r() { }
        public boolean t() { return true; }
        public boolean y() { return true; }
        public boolean A() { return false; }
        public float C() { return 0; }
        public float E() { return 1; }
        public Events G() { return null; }
    }
}
