/*
 * Checks that the indoor layer dims the map view while the focused building shows a level below
 * ground, and stops dimming when zoomed out. The test builds a one-level building message, stores
 * the parsed building and an entry under the same id in a texture cache, and wires a camera
 * controller, renderer and map view around the indoor layer. It then counts the triangle-strip
 * draws in a single frame at zoom 18 and at zoom 16.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import app.buildings.TextureCache;
import camera.CameraPosition;
import graphics.GlRecorder;
import indoor.levels.FixedVec;
import indoor.levels.IndoorBuilding;
import model.Animator;
import model.Animator2;
import proto.E6PointBuilder;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndoorOverlayTest {
    private final GlRecorder rec = new GlRecorder();

    /**
     * Moves the camera, clears the recorder so only the next frame's calls remain, draws that
     * frame, and returns how many glDrawArrays calls used GL_TRIANGLE_STRIP. The tests treat that
     * count as the number of dimming draws.
     */
    private int dimmedFrames(GlMapView view, CameraController controller, FixedVec at, float zoom) {
        controller.moveCamera(new CameraPosition(at, zoom, 0, 0, 0), 0, 0);
        rec.calls.clear();
        view.drawFrame(rec.gl);
        int strips = 0;
        for (Object[] call : rec.get("glDrawArrays")) {
            strips += call[0].equals(GL10.GL_TRIANGLE_STRIP) ? 1 : 0;
        }
        return strips;
    }

    @Test
    public void viewIsDimmedWhileAnUndergroundLevelOfTheFocusedBuildingShows() {
        String id = "0x1:0x5";
        E6PointBuilder building = new E6PointBuilder(null);
        building.setString(1, id);
        E6PointBuilder level = new E6PointBuilder(null);
        level.setString(1, id);
        level.setInt(5, -1);
        level.setInt(8, -1);
        building.addMessage(2, level);
        E6PointBuilder origin = new E6PointBuilder(null);
        // The origin is given as integers: 40.7128 and -74.006 times one million give 40712800 and
        // -74006000. These match the fromLatLng point the camera is moved to below.
        origin.setInt(1, 40712800);
        origin.setInt(2, -74006000);
        building.setMessage(5, origin);
        TextureCache cache = new TextureCache();
        // The tile and the Animator2 entry share the same id string, which lets the layer match
        // the building to its entry.
        cache.storeTile(IndoorBuilding.parseBuilding(building, -1));
        cache.putTile(new Animator2(Animator.fromString(id), -1));

        Resources res = RuntimeEnvironment.getApplication().getResources();
        CameraController controller = new CameraController(res);
        controller.initialize();
        controller.setRenderer(new GlRenderer(null));
        GlMapView view = new GlMapView(RuntimeEnvironment.getApplication(), res, null, false);
        view.setCameraController(controller);
        view.setUp();
        // Layout gives the view its 200 by 200 size before any frame is drawn.
        view.layout(0, 0, 200, 200);
        view.addOverlay(MapLayer.createIndoorLayer(res, cache));

        FixedVec there = FixedVec.fromLatLng(40.7128, -74.006);
        // Above zoom 17 the building in view is focused and its shown level lies below ground.
        assertEquals(1, dimmedFrames(view, controller, there, 18));
        // Zoomed out the focus is dropped and so is the dimming.
        assertEquals(0, dimmedFrames(view, controller, there, 16));
    }
}
