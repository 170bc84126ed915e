/*
 * Checks GlContext against a GlRecorder proxy that logs every GL call: restoreState undoes only
 * the changes since the last pushMarker, textures added one by one are deleted in a single call,
 * and the per-frame budget and id lookup behave as shown.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlContextTest {
    private final GlRecorder rec = new GlRecorder();

    @Test
    public void restoreUndoesChangesBackToItsMarker() {
        GlContext gc = rec.context(null, true);
        gc.enableBlend();
        gc.pushMarker();
        gc.enableColorArray();
        gc.pushMarker();
        gc.enableBlend();
        gc.enableDepthTest();
        gc.disableColorArray();
        int from = rec.calls.size();
        gc.restoreState();
        // Since the second marker the color array went from on to off and depth test from off to
        // on, so both are reversed; blend was already on at that marker, so nothing is sent for
        // it.
        assertEquals(Arrays.asList("glEnableClientState", "glDisable"), rec.namesFrom(from));
        assertEquals(GL10.GL_DEPTH_TEST, rec.last("glDisable")[0]);
        gc.enableColorArray();
        from = rec.calls.size();
        gc.restoreState();
        // At the first marker the color array was off, while blend was already on, which is why
        // the enableBlend below sends no GL call.
        assertEquals(Arrays.asList("glDisableClientState"), rec.namesFrom(from));
        from = rec.calls.size();
        gc.enableBlend();
        assertEquals(from, rec.calls.size());
    }

    @Test
    public void releasedTexturesAreDeletedTogether() {
        GlContext gc = rec.context(null, true);
        for (int i = 1; i <= 33; i++) {
            gc.addTexture(i);
        }
        gc.deleteTextures();
        // The second call finds nothing left to delete and sends nothing.
        gc.deleteTextures();
        assertEquals(1, rec.get("glDeleteTextures").size());
        assertEquals(33, rec.last("glDeleteTextures")[0]);
        assertEquals(33, ((int[]) rec.last("glDeleteTextures")[1])[32]);
    }

    @Test
    public void frameBudgetAndContextLookup() {
        GlContext gc = rec.context(null, true);
        gc.beginFrame();
        assertTrue(gc.reserveSlot(40000));
        assertFalse(gc.reserveSlot(1));
        assertTrue(gc.isRedrawPending());
        gc.beginFrame();
        assertFalse(gc.isRedrawPending());
        assertTrue(gc.reserveSlot(30000));
        gc.pauseFrame();
        assertFalse(gc.reserveSlot(1));
        assertSame(gc, GlContext.findById(GlContext.idOf(gc)));
        assertNull(GlContext.findById(-1));
    }
}
