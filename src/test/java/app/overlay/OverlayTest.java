package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.render.OverlayType;
import app.render.RenderItem;
import app.render.RenderOptions;
import camera.CameraState;
import graphics.GlContext;
import graphics.GlRecorder;
import indoor.levels.FixedVec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OverlayTest {
    /**
     * Item is an inner class, so every instance appends to this one list, and a single list
     * assertion checks the order of calls across all items.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * Each item reports a heads-up-display type and logs every callback under its name. It returns
     * the fixed takes answer from both touch handlers, so the test chooses which item consumes
     * input.
     */
    private final class Item extends OverlayItem {
        private final String name;
        private final boolean takes;

        Item(String name, boolean takes) {
            this.name = name;
            this.takes = takes;
        }

        @Override
        public OverlayType getType() {
            return OverlayType.HEADS_UP_DISPLAY;
        }

        @Override
        public void draw(GlContext gc, CameraState camera, RenderItem item) {
            log.add("draw " + name);
        }

        @Override
        public boolean onTouchDown(float x, float y, CameraState camera) {
            log.add("down " + name);
            return takes;
        }

        @Override
        public boolean onTouchUp(float x, float y, FixedVec at, CameraState camera) {
            log.add("tap " + name);
            return takes;
        }

        @Override
        public void onPause() {
            log.add("pause " + name);
        }
    }

    @Test
    public void groupDrawsInScreenSpaceAndForwardsInputInOrder() {
        OverlayGroup group = new OverlayGroup();
        group.addItem(new Item("a", false));
        group.addItem(new Item("b", true));
        group.addItem(new Item("c", true));
        CameraState camera = new CameraState(new FixedVec(), 10, 0, 0, 300, 200, 1, false);
        GlRecorder rec = new GlRecorder();
        group.draw(rec.context(null, true), camera, new RenderItem(RenderOptions.NORMAL, 0));
        // The camera's view is 300 by 200, so the projection spans 0..300 by 0..200 with depth
        // -1..1. Two pops show that both pushed matrices were restored, and modelview is the mode
        // left current.
        assertEquals(Arrays.asList(0F, 300F, 0F, 200F, -1F, 1F), Arrays.asList(rec.last("glOrthof")));
        assertEquals(2, rec.get("glPopMatrix").size());
        assertEquals(GL10.GL_MODELVIEW, rec.last("glMatrixMode")[0]);

        // Down goes to a, which declines, and then to b, which takes it, so c is never asked. The
        // tap that follows stops at b in the same way.
        assertTrue(group.onTouchDown(1, 2, camera));
        assertTrue(group.onTouchUp(1, 2, new FixedVec(), camera));
        // The expected log holds a single "pause b": pause reaches only b, the item that took the
        // input, and the second call adds nothing.
        group.onPause();
        group.onPause();
        assertEquals(Arrays.asList("draw a", "draw b", "draw c", "down a", "down b", "tap a", "tap b", "pause b"), log);
        // An empty group has no item to take the touch, so it reports false.
        assertFalse(new OverlayGroup().onTouchDown(1, 2, camera));
    }

    @Test
    public void copyrightTextIsPostedToTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        activity.setContentView(view);
        CopyrightUpdater updater = new CopyrightUpdater(activity.getResources(), view);
        updater.setCopyrightText(new HashSet<>(Arrays.asList("A")), new HashSet<>(Arrays.asList("B")), 2020);
        // The updater posts its text to the main looper, so the looper must be idled before the
        // view is read.
        ShadowLooper.idleMainLooper();
        // The second set appears as the imagery credit and is placed first, and the first set
        // follows as map data. When both sets are empty, only the map-data label and the year are
        // left.
        assertEquals("Imagery \u00a92020 B, Map data \u00a92020 A", view.getText().toString());
        updater.setCopyrightText(new HashSet<>(), new HashSet<>(), 2021);
        ShadowLooper.idleMainLooper();
        assertEquals("Map data \u00a92021", view.getText().toString());
    }
}
